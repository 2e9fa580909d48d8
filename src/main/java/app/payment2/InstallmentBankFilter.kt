package app.payment2

import io.reactivex.functions.Function
import vn.wellaren.core.ext.orZero
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.PaymentMethod

/**
 * Marks whether an installment bank can take the order amount: at least its minimum and at most
 * its maximum. The method of the transformer must be an Installment.
 */
class InstallmentBankFilter(private val mapper: InstallmentBanksMapper) : Function<Bank, Bank> {
    override fun apply(bank: Bank): Bank {
        val method = mapper.config.method as PaymentMethod.Installment
        val amount = mapper.config.amount.orZero()
        return bank.copy(
            validMinAmountInstallment = method.isValidMinAmountInstallment(amount, bank),
            validMaxAmountInstallment = method.isValidMaxAmountInstallment(amount, bank)
        )
    }
}
