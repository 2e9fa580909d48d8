package payment2

import io.reactivex.Single
import io.reactivex.functions.Function
import vn.wellaren.core.ext.orZero
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod

class BankInstallmentValidator(
    private val holder: InstallmentBankMapper
) : Function<Bank, Single<Bank>> {

    /**
     * Both flags use the same filter amount; the cast throws ClassCastException if the filter's
     * method is not Installment. The copy is emitted as a Single, since InstallmentBankMapper
     * flat-maps the banks through this function.
     */
    override fun apply(bank: Bank): Single<Bank> = Single.just(
        bank.copy(
            validMinAmountInstallment = (holder.parentFilter.method as PaymentMethod.Installment)
                .isValidMinAmountInstallment(
                    holder.parentFilter.amount.orZero(), bank
                ),
            validMaxAmountInstallment = (holder.parentFilter.method as PaymentMethod.Installment)
                .isValidMaxAmountInstallment(
                    holder.parentFilter.amount.orZero(), bank
                )
        ))
}
