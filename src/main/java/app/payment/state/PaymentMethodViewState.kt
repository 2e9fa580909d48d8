/*
 * Holds the payment screen's state: the list of payment methods, the index of the selected one,
 * the order, the pre-order response, images grouped by method type, QR payment systems, the chosen
 * saved card token, the bank and the entered CVV. Card and tokenization details are built on
 * demand from the token, the CVV and the payment SDK singleton. The companion's EMPTY value serves
 * as the starting state.
 */
package app.payment.state

import android.util.SparseArray
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

data class PaymentMethodViewState(
    val currentMethod: Int = PaymentMethod.Unknown().value,
    @JvmField val paymentMethods: List<PaymentMethod> = ArrayList(),
    @JvmField val order: Order? = null,
    @JvmField val createPreOrderResponse: CreatePreOrderResponse? = null,
    @JvmField val imageArray: SparseArray<List<Any>> = SparseArray(),
    val qrPaymentSystems: List<PaymentSystemsInfo> = emptyList(),
    @JvmField val paymentToken: PaymentToken? = null,
    val bank: Bank? = null,
    val tokenCvv: String = ""
) {
    /**
     * Missing token fields fall back to empty strings and a card type of -1. The CVV comes from
     * tokenCvv rather than from the token.
     */
    fun buildCardInfo(): CardInfo {
        return CardInfo.Builder()
            .cardHolderName(paymentToken?.bankHolder ?: "")
            .cardType(paymentToken?.cardType ?: -1)
            .cardNumber(paymentToken?.bankNumber ?: "")
            .bankCode(paymentToken?.bankCode ?: "")
            .cvv(tokenCvv)
            .build()
    }

    /**
     * Any index below zero or at or past the list size yields a new Unknown method. For example,
     * index 3 with three methods gives Unknown, so callers never index out of range.
     */
    fun currentMethod(): PaymentMethod {
        val size = paymentMethods.size
        return if (currentMethod < 0 || size <= currentMethod) PaymentMethod.Unknown()
        else paymentMethods[currentMethod]
    }

    /**
     * The auth token is chosen for the method resolved by currentMethod(). The token id and token
     * type are null when no token is set. The user and merchant ids are read from the SDK
     * instance, so it must be initialised first.
     */
    fun buildTokenization(): TokenizationInfo {
        return TokenizationInfo.create(
            WellarenPaymentSDK.instance.getAuthToken(currentMethod()),
            paymentTokenId = paymentToken?.paymentTokenId,
            userId = WellarenPaymentSDK.instance.paymentOption.userId,
            merchantId = WellarenPaymentSDK.instance.wellarenMerchant.merchantId,
            tokenType = paymentToken?.tokenType
        )
    }

    /** The index of the selected method in paymentMethods, -1 when none is selected. */
    val selectedIndex: Int get() = currentMethod

    /** The saved card picked, as card info for the fee and checkout. */
    fun cardInfo(): CardInfo = buildCardInfo()

    /** The tokenization info of the saved card picked. */
    fun tokenizationInfo(): TokenizationInfo = buildTokenization()

    companion object {
        fun getEmptyState(): PaymentMethodViewState {
            return EMPTY
        }

        // Built once, so getEmptyState returns this same instance on every call.
        val EMPTY = PaymentMethodViewState()
    }
}
