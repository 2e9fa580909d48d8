package app.orderstatus

import io.reactivex.subjects.PublishSubject
import payment3.PaymentRepository
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.SDKTransactionType

/**
 * What the order status request needs, and the trigger the countdown pulls when it is over, on
 * which the presenter reads whether the countdown still runs.
 */
class OrderStatusInteractor(
    val paymentRepo: PaymentRepository,
    val transactionType: SDKTransactionType,
    val paymentOption: PaymentOption
) {
    val triggerGetOrderInfoSubject: PublishSubject<Unit> = PublishSubject.create()
}
