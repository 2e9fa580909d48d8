package app.payment

import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

/**
 * A copy of the details with the given fields replaced, as a Kotlin data class copy would give.
 * The bank fee goes by the name fee.
 */
fun PaymentDetails.copy(
    method: PaymentMethod = this.method,
    preOrderResponse: CreatePreOrderResponse = this.preOrderResponse,
    fee: BankFee = this.bankFee,
    cardInfo: CardInfo = this.cardInfo,
    contactInfo: CustomerContact = this.contactInfo,
    tokenizationInfo: TokenizationInfo = this.tokenizationInfo
): PaymentDetails = PaymentDetails(method, preOrderResponse, fee, cardInfo, contactInfo, tokenizationInfo)
