package payment2

import t8.f_2
import vn.wellaren.core.ext.orZero
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod

class BankInstallmentValidator(
    private val holder: InstallmentBankMapper
) : f_2<Bank, Any?> {

    /**
     * Both flags use the same filter amount; the cast throws ClassCastException if the filter's
     * method is not Installment.
     */
    override fun apply(bank: Bank): Any? =
        bank.copy(
            validMinAmountInstallment = (holder.parentFilter.method as PaymentMethod.Installment)
                .isValidMinAmountInstallment(
                    holder.parentFilter.amount.orZero(), bank
                ),
            validMaxAmountInstallment = (holder.parentFilter.method as PaymentMethod.Installment)
                .isValidMaxAmountInstallment(
                    holder.parentFilter.amount.orZero(), bank
                )
        )
}
