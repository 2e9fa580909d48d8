/*
 * Maps any error to an empty method list, for SupportMethodsMapper's filtered path.
 */
package payment2

import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.PaymentMethod

object SupportMethodsFallback :
    Function<Throwable, List<PaymentMethod>> {
    override fun apply(it: Throwable): List<PaymentMethod> {
        return emptyList()
    }
}
