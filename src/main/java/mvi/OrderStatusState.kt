package mvi

import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse

/**
 * State of the order status dialog: the order info once fetched, and whether the countdown before
 * the request is still running.
 */
sealed class OrderStatusState {

    data class LoadedState(val orderInfo: GetOrderInfoResponse?, val ticking: Boolean) : OrderStatusState()

    companion object {
        /**
         * No order info yet, countdown running.
         */
        @JvmStatic
        fun initialState(): OrderStatusState = LoadedState(null, true)
    }
}
