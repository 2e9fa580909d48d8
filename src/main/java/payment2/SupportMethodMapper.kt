/*
 * Turns one SupportMethod into the PaymentMethod that PaymentMethod.from gives for its methodId,
 * with the SupportMethod attached; used on SupportMethodsMapper's filtered path.
 */
package payment2

import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.SupportMethod

object SupportMethodMapper : Function<SupportMethod, PaymentMethod> {
    override fun apply(supportedMethod: SupportMethod): PaymentMethod {
        return PaymentMethod.from(
                supportedMethod.methodId)
                .copy(supportMethod = supportedMethod)
    }
}
