package payment2

import io.reactivex.Single
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.Bank

/**
 * Card and token banks: a bank has a promotion when the rules list its code among the bank codes.
 */
class CardPromotionMapper(private val holder: PromotionFilterTransformer.PromotionBankMapper) :
    Function<Bank, Single<Bank>> {
    override fun apply(bank: Bank): Single<Bank> =
        Single.just(bank.copy(hasPromotion = holder.supportedBankCodes.contains(bank.bankCode)))
}
