package payment2

import io.reactivex.Single
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.data.model.AppLinkResponse
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest
import vn.wellaren.paymentsdk.data.model.QrSettingResponse

/**
 * The payment calls the SDK makes through its interactor (payment2.PaymentRepository extends this).
 * PaymentUseCaseImpl implements them under the names it was built with; several of those names do
 * not tell what the call does (submitInstallment loads the saved tokens, queryOrder removes the
 * auth token...), so the names the callers use are given here too, each mapped onto its call.
 */
interface PaymentUseCase {
    /**
     * Defaults as in PaymentUtilsKt.createPreOrderDefault: no service picks the v8 pre-order
     * route, the bank code is empty, and token, auth token and payment system are left out.
     */
    fun createPreOrder(
        service: String? = null,
        bankCode: String = "",
        paymentMethod: PaymentMethod,
        order: Order,
        paymentToken: PaymentToken? = null,
        authToken: String? = null,
        paymentSystem: PaymentSystemsInfo? = null
    ): Single<CreatePreOrderResponse>

    fun queryOrder(userId: String, authToken: String): Single<*>

    fun cancelOrder(appCode: String, orderId: String): Single<AppLinkResponse>

    fun fetchPromotions(promotionSettingRequest: PromotionSettingRequest, inputMethods: List<PaymentMethod>): Single<List<PaymentMethod>>

    fun payWithToken(query: String?, cardToken: Int, bankCode: String, paymentMethod: PaymentMethod, amount: Double?): Single<List<Bank>>

    fun fetchBanks(inputMethods: List<PaymentMethod>): Single<List<PaymentMethod>>

    fun getInstallmentOptions(paymentMethod: PaymentMethod, order: Order): Single<QrSettingResponse>

    fun submitInstallment(userId: String, authToken: String, paymentMethods: List<PaymentMethod>): Single<List<PaymentToken>>

    fun checkCardInfo(cardInfo: CardInfo, cardNumber: Int?, itemCode: String, methodFee: Int?, amount: Double): Single<List<BankFee>>

    /** Supported banks of the method (GetSupportedBank), checked and narrowed to bankCode. */
    fun getBanks(itemCode: String?, transactionType: Int, bankCode: String, paymentMethod: PaymentMethod, cashAmount: Double?): Single<List<Bank>> =
        payWithToken(itemCode, transactionType, bankCode, paymentMethod, cashAmount)

    /** The user's saved payment tokens (paymenttoken). */
    fun getPaymentTokens(userId: String, authToken: String, paymentMethods: List<PaymentMethod>): Single<List<PaymentToken>> =
        submitInstallment(userId, authToken, paymentMethods)

    /** QR payment systems for the method and order (getqrcodesettings). */
    fun getQrSettings(paymentMethod: PaymentMethod, order: Order): Single<QrSettingResponse> =
        getInstallmentOptions(paymentMethod, order)

    /** The partner app's link for the order (applink). */
    fun getAppLink(appCode: String, orderId: String): Single<AppLinkResponse> = cancelOrder(appCode, orderId)

    /** Fees of the card for the amount (fee). */
    fun getPaymentFees(cardInfo: CardInfo, transactionType: Int?, itemCode: String, tokenType: Int?, cashAmount: Double): Single<List<BankFee>> =
        checkCardInfo(cardInfo, transactionType, itemCode, tokenType, cashAmount)

    /** Revokes the user's auth token on the server (RemoveAuthToken). */
    fun removeAuthToken(userId: String, authToken: String): Single<*> = queryOrder(userId, authToken)

    /**
     * Every method the shop supports (payment/method), unfiltered; the service and order are not
     * sent by that endpoint.
     */
    fun getPaymentMethods(service: String?, order: Order?): Single<List<PaymentMethod>> = fetchBanks(emptyList())

    /** The payment system marked default, else the first, else null. */
    fun getDefaultPaymentSystem(paymentSystems: List<PaymentSystemsInfo>?): PaymentSystemsInfo? =
        PaymentRepository.PaymentUtilsKt.findDefaultSystemsInfo(paymentSystems)
}
