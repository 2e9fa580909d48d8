/*
 * Turns each Long emission, whose value is ignored, into an order-info request for one fixed
 * order, adding the transaction type and shop id from the payment option. onErrorReturn maps any
 * error through ErrorToProcessingResponse.instance, so the returned Single emits a value instead
 * of failing.
 */
package app.payment.transfer

import io.reactivex.Single
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.GetOrderInfoRequest

internal class OrderInfoFetcher(
    private val component: PaymentComponents,
    private val orderId: String,
    private val reference: String,
    private val description: String,
    private val amount: Double
) : Function<Long, Single<*>> {
    override fun apply(it: Long) = component.component.orderService().run {
        getOrderInfo(
            GetOrderInfoRequest.create(
                orderId = orderId,
                channel = 9,
                transactionType = component.paymentOption.transactionType.value,
                shopId = component.paymentOption.shopId,
                reference = reference,
                description = description,
                amount = amount
            )
        ).onErrorReturn(ErrorToProcessingResponse.instance)
    }
}
