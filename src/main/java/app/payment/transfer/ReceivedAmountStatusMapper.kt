/*
 * Marks a fetched order as PROCESSING when its receivedAmount equals the given known amount, for
 * example 50,000 both times. A differing amount, or a null known amount, returns the response
 * unchanged.
 */
package app.payment.transfer

import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse
import vn.wellaren.paymentsdk.data.model.OrderStatus

internal class ReceivedAmountStatusMapper(private val receivedAmount: Double?) : Function<GetOrderInfoResponse, GetOrderInfoResponse> {
    override fun apply(response: GetOrderInfoResponse): GetOrderInfoResponse {
        return if (receivedAmount != null && receivedAmount == response.receivedAmount) {
            response.copy(orderStatus = OrderStatus.PROCESSING)
        } else response
    }
}
