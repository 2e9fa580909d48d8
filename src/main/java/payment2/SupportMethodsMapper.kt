package payment2

import o8.p_2
import o8.w_2
import t8.f_2
import t8.h_2
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentModel

class SupportMethodsMapper(private val inputHolder: BankListFilter) :
        f_2<PaymentModel, w_2<List<PaymentMethod>>> {
    override fun apply(paymentModel: PaymentModel): w_2<List<PaymentMethod>> {
        return when {
            // With no bank filter, every method is kept except Unknown ones. A null supportMethods
            // gives null, not an empty list.
            inputHolder.banks.isEmpty() -> w_2.l(paymentModel.supportMethods?.map {
                PaymentMethod.from(
                        it.methodId)
                        .copy(supportMethod = it)
            }?.filter {
                it != PaymentMethod.Unknown()
            })
            else -> p_2.O(paymentModel.supportMethods ?: emptyList())
                    .V(SupportMethodMapper)
                    .E(h_2<PaymentMethod> {
                        // A method is kept only if some filter bank has the same value and the
                        // method is not Unknown.
                        inputHolder.banks.any { bank ->
                            bank.value == it.value
                        } && it != PaymentMethod.Unknown()
                    })
                    .x0(inputHolder.banks.size)
                    .q(SupportMethodsFallback)
        }
    }
}
