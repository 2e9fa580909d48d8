/*
 * An RxJava Function that returns a copy of the held payment method built from the incoming bank
 * list, for use in a map step.
 */
package vn.wellaren.paymentsdk

import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod

class PaymentMethodBanksMapper(
    private val method: PaymentMethod
) : Function<List<Bank>, PaymentMethod> {
    override fun apply(
        banks: List<Bank>
    ): PaymentMethod {
        return method.copy(banks)
    }
}
