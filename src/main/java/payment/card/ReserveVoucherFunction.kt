package payment.card

import io.reactivex.Single
import vn.wellaren.model.WellarenResponse
import vn.wellaren.paymentsdk.data.exception.ReserveVoucherMustFinishException
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse

/**
 * Unwraps the voucher reservation. A refused reservation ends the payment: the error carries the
 * server's code and message and whatever reservation data came with them.
 */
class ReserveVoucherFunction : ResponseMapper() {
    override fun mapError(response: WellarenResponse<*>): Single<*> =
        Single.error<Any>(
            ReserveVoucherMustFinishException(
                response.data as ReserveVoucherResponse?,
                response.code,
                response.message ?: ""
            )
        )
}
