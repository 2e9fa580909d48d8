package payment2

import io.reactivex.Single
import preferences.PaymentPreferences
import repository.PaymentRepository
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.AppLinkRequest
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.BasePaymentRequest
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.PaymentTokenRequest
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse
import vn.wellaren.paymentsdk.data.model.QrSettingRequest
import vn.wellaren.paymentsdk.data.model.RemovePaymentTokenRequest
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

class PaymentUseCaseImpl(private val paymentRepo: PaymentRepository, private val paymentPreferences: PaymentPreferences) :
    PaymentUseCase {
    /**
     * User and merchant IDs are read from the SDK instance at call time. Token ID and token type
     * are null when no saved token is passed.
     */
    override fun createPreOrder(
        service: String?,
        bankCode: String,
        paymentMethod: PaymentMethod,
        order: Order,
        token: PaymentToken?,
        cvv: String?,
        paymentSystemsInfo: PaymentSystemsInfo?
    ): Single<Any> = Single.l(
        CreatePreOrderRequest(
            bankCode,
            order.checksum,
            order.orderInfo,
            paymentMethod.type,
            TokenizationInfo.create(
                cvv,
                paymentTokenId = token?.paymentTokenId,
                userId = WellarenPaymentSDK.instance.paymentOption.userId,
                merchantId = WellarenPaymentSDK.instance.wellarenMerchant.merchantId,
                tokenType = token?.tokenType
            ),
            paymentSystemsInfo
        )
    ).j { paymentRepo.createPreOrder(service, it) }

    override fun fetchBanks(inputMethods: List<PaymentMethod>) =
        paymentRepo.getPaymentMethod(BasePaymentRequest())
            .g { paymentPreferences.setDisableCopyright(it.shouldDisableCopyright ?: false) }
            .d(BankListFilter(inputMethods))

    /**
     * paymentChannel is always 4. cardNumber is sent as periodFeeAmount, and itemCode is sent as
     * the checksum.
     */
    override fun checkCardInfo(
        cardInfo: CardInfo,
        cardNumber: Int?,
        itemCode: String,
        methodFee: Int?,
        amount: Double
    ): Single<*> = paymentRepo.getPaymentFee(
        PaymentFeeRequest(
            bankCode = cardInfo.bankCode,
            cardType = cardInfo.cardType, amount = amount,
            checkSum = itemCode, cardPrefix = cardInfo.cardPrefix, paymentChannel = 4,
            methodFee = methodFee, periodFeeAmount = cardNumber
        )
    )

    /**
     * This fetches saved payment tokens. TokenListFallback maps any error to an empty token list.
     */
    override fun submitInstallment(userId: String, authToken: String, paymentMethods: List<PaymentMethod>) =
        paymentRepo.getPaymentToken(PaymentTokenRequest.create(authToken, userId, paymentMethods))
            .q(TokenListFallback)

    /**
     * Builds a QR settings request from the method type and order fields.
     */
    override fun getInstallmentOptions(paymentMethod: PaymentMethod, order: Order) =
        paymentRepo.getQrSettings(
            QrSettingRequest(
                paymentMethod.type,
                order.checksum,
                order.orderInfo
            )
        )

    /**
     * The steps run in order: installment amount checks, then promotion marking, then narrowing to
     * bankCode. BankListFallback maps errors to an empty list.
     */
    override fun payWithToken(
        query: String?,
        cardToken: Int,
        bankCode: String,
        paymentMethod: PaymentMethod,
        amount: Double?
    ): Single<List<Bank>> = paymentRepo.getSupportedBanks(
        SupportedBankRequest(
            paymentMethod.type,
            query,
            cardToken
        )
    ).d(InstallmentTransformer(paymentMethod, amount))
        .d(PromotionFilterTransformer(this, paymentMethod))
        .j(BankByCodeMatcher(bankCode))
        .q(
            BankListFallback
        )


    /**
     * Only removes the auth token for this user; no order is read.
     */
    override fun queryOrder(userId: String, authToken: String) =
        paymentRepo.removeAuthToken(RemovePaymentTokenRequest(authToken, userId = userId))

    override fun fetchPromotions(
        promotionSettingRequest: PromotionSettingRequest,
        inputMethods: List<PaymentMethod>
    ): Single<List<PaymentMethod>> {
        // The store is cleared before the requests, and PromotionCombiner refills it, so earlier
        // promotions are not carried into this result.
        WellarenPaymentSDK.coreComponent.promotionStore().clear()
        // An empty PromotionSettingResponse is supplied as the alternative for the promotion
        // request, so banks can still be combined.
        return Single.y(
            paymentRepo.getPromotionSetting(promotionSettingRequest)
                .o(Single.l(PromotionSettingResponse())),
            fetchBanks(inputMethods),
            PromotionCombiner
        )
    }

    /**
     * Only requests an app link for this app code and order ID.
     */
    override fun cancelOrder(appCode: String, orderId: String): Single<Any> =
        paymentRepo.getAppLink(AppLinkRequest(appCode, orderId))
}
