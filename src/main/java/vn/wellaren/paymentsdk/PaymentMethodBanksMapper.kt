package vn.wellaren.paymentsdk

import t8.f_2
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod

class PaymentMethodBanksMapper(
    private val method: PaymentMethod
) : f_2<List<Bank>, PaymentMethod> {
    override fun apply(
        banks: List<Bank>
    ): PaymentMethod {
        // Every banks list is applied to the same method given at construction.
        return method.copy(banks)
    }
}
