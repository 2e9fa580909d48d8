package payment.card

import io.reactivex.Single
import vn.wellaren.model.WellarenResponse
import vn.wellaren.paymentsdk.data.exception.PaymentFeeCardNotSupportException
import vn.wellaren.paymentsdk.data.exception.PaymentFeeDetectBankCodeFailureException
import vn.wellaren.paymentsdk.data.exception.PaymentFeeException

/**
 * Unwraps the fee list. 10104 (the bank of the card was not found) and 10105 (the card is not
 * supported) get their own exceptions; the codes DefaultFunction knows keep their meaning; any
 * other error is a PaymentFeeException.
 */
class PaymentFeeFunction : ResponseMapper() {
    override fun mapError(response: WellarenResponse<*>): Single<*> = when (response.code) {
        10104 -> Single.error<Any>(PaymentFeeDetectBankCodeFailureException.INSTANCE)
        10105 -> Single.error<Any>(PaymentFeeCardNotSupportException.INSTANCE)
        9000, 9001, 9002, 9026 -> DefaultFunction().mapError(response)
        else -> Single.error<Any>(PaymentFeeException.INSTANCE)
    }
}
