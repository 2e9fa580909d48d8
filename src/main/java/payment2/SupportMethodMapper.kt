package payment2

import t8.f_2
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.SupportMethod

object SupportMethodMapper : f_2<SupportMethod, PaymentMethod> {
    /**
     * The copy keeps the source SupportMethod, which is the same mapping as the unfiltered branch.
     */
    override fun apply(supportedMethod: SupportMethod): PaymentMethod {
        return PaymentMethod.from(
                supportedMethod.methodId)
                .copy(supportMethod = supportedMethod)
    }
}
