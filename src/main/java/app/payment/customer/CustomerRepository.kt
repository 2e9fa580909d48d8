package app.payment.customer

import io.reactivex.Single
import payment2.ServiceLocator
import payment3.PaymentRepository
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.TokenType

/**
 * The payment calls of the SDK, under the name the customer-info form asks for them.
 */
fun ServiceLocator.apiService(): PaymentRepository = getSessionStore()

/**
 * The fee of a saved card.
 */
class CustomerRepository(private val apiService: PaymentRepository) {

    /**
     * Asks the fee for the card's bank, type and prefix and the pre-order's amount, as the SDK
     * does for a saved card.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPaymentFee(
        cardInfo: CardInfo,
        method: PaymentMethod,
        tokenType: TokenType?,
        option: PaymentOption,
        cashAmount: Double
    ): Single<List<BankFee>> = apiService.getPaymentFee(
        PaymentFeeRequest(
            bankCode = cardInfo.bankCode,
            cardType = cardInfo.cardType,
            cashAmount = cashAmount,
            itemCode = option.itemCode,
            cardNumber = cardInfo.cardPrefix,
            paymentMethod = method.type,
            transactionType = option.transactionType.value,
            shopId = option.shopId,
            tokenType = tokenType?.value
        )
    ) as Single<List<BankFee>>
}
