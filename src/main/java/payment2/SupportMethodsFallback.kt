package payment2

import t8.f_2
import vn.wellaren.paymentsdk.data.model.PaymentMethod

object SupportMethodsFallback :
    f_2<Throwable, List<PaymentMethod>> {
    /**
     * Maps any error to an empty method list, discarding the cause.
     */
    override fun apply(it: Throwable): List<PaymentMethod> {
        return emptyList()
    }
}
