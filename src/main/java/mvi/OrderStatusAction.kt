package mvi

import mvp.Action
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse

/**
 * Actions of the order status dialog (OrderStatusPresenter). The countdown ticks, the end of the
 * countdown and the fetched order info change the state; the others only reach the dialog.
 */
sealed class OrderStatusAction(private val updatesState: Boolean) : Action {

    override fun shouldEmit(): Boolean = updatesState

    /**
     * Seconds left before the order status is requested.
     */
    class CountdownTickAction(val second: Long) : OrderStatusAction(true)

    /**
     * The countdown is over, or was stopped: the timer gives way to the "being processed" text.
     */
    object TimerHiddenAction : OrderStatusAction(true)

    /**
     * Whether the countdown is still running, read from the state when the interactor asks; false
     * sends the order info request.
     */
    class TickingChangedAction(val ticking: Boolean) : OrderStatusAction(false)

    /**
     * The order info request has gone out.
     */
    object OrderInfoLoadedAction : OrderStatusAction(false)

    /**
     * The order info came back.
     */
    class OrderInfoAction(val orderInfo: GetOrderInfoResponse) : OrderStatusAction(true)

    /**
     * The order info request failed.
     */
    class ErrorAction(val throwable: Throwable) : OrderStatusAction(false)
}
