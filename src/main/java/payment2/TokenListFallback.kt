/*
 * Maps any error to an empty token list; submitInstallment uses it for failed token fetches.
 */
package payment2

import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.PaymentToken

object TokenListFallback : Function<Throwable, List<PaymentToken>> {
    override fun apply(it: Throwable): List<PaymentToken> {
        return emptyList()
    }
}
