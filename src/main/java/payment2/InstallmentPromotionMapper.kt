package payment2

import io.reactivex.Single
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.Bank

/**
 * Installment banks: a bank has a promotion when the rules list its code among the installment
 * bank codes.
 */
class InstallmentPromotionMapper(private val holder: PromotionFilterTransformer.PromotionBankMapper) :
    Function<Bank, Single<Bank>> {
    override fun apply(bank: Bank): Single<Bank> =
        Single.just(bank.copy(hasPromotion = holder.promotionBankCodes.contains(bank.bankCode)))
}
