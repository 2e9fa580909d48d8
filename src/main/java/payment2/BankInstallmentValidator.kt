package payment2

import io.reactivex.functions.Function
import vn.wellaren.core.ext.orZero
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod

class BankInstallmentValidator(
    private val holder: InstallmentBankMapper
) : Function<Bank, Any?> {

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
