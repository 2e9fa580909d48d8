package app.payment.transfer

import t8.f_2
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse
import vn.wellaren.paymentsdk.data.model.OrderStatus

internal class ReceivedAmountStatusMapper(private val receivedAmount: Double?) : f_2<GetOrderInfoResponse, GetOrderInfoResponse> {
    override fun apply(response: GetOrderInfoResponse): GetOrderInfoResponse {
        // A matching received amount forces the PROCESSING status. A null known amount never
        // matches, so the response passes through unchanged.
        return if (receivedAmount != null && receivedAmount == response.receivedAmount) {
            response.copy(status = OrderStatus.PROCESSING)
        } else response
    }
}
