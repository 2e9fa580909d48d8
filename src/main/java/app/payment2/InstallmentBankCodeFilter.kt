package app.payment2

import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.Bank

/**
 * Installment banks: a bank has a promotion when the promotion rules list its code among the
 * installment bank codes.
 */
class InstallmentBankCodeFilter(private val bankCodes: Set<*>) : Function<Bank, Bank> {
    override fun apply(bank: Bank): Bank = bank.copy(hasPromotion = bankCodes.contains(bank.bankCode))
}
