package payment2

import t8.f_2
import vn.wellaren.paymentsdk.data.model.PaymentToken

/**
 * Maps any error to an empty token list, discarding the cause.
 */
object TokenListFallback : f_2<Throwable, List<PaymentToken?>> {
    override fun apply(it: Throwable): List<PaymentToken?> {
        return emptyList()
    }
}
