package app.orderstatus

import io.reactivex.Observable
import mvi.OrderStatusState
import mvp.BaseView
import vn.wellaren.paymentsdk.data.model.PendingTransaction

/**
 * The order status dialog as its presenter sees it.
 */
interface OrderStatusView : BaseView {

    /**
     * true starts the countdown, false hides the timer.
     */
    fun getTickingSubject(): Observable<Boolean>

    /**
     * Each pending transaction and callback URL is a request for that order's info.
     */
    fun getOrderInfoSubject(): Observable<Pair<PendingTransaction, String>>

    fun renderState(state: OrderStatusState)
}
