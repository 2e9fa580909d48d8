package payment2

import io.reactivex.Single
import io.reactivex.SingleTransformer
import app.payment.preferences.PaymentPreferences
import payment3.PaymentRepository
import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.AppLinkRequest
import vn.wellaren.paymentsdk.data.model.AppLinkResponse
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.BasePaymentRequest
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentModel
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.PaymentTokenRequest
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse
import vn.wellaren.paymentsdk.data.model.QrSettingRequest
import vn.wellaren.paymentsdk.data.model.QrSettingResponse
import vn.wellaren.paymentsdk.data.model.RemovePaymentTokenRequest
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

class PaymentUseCaseImpl(private val paymentRepo: PaymentRepository, @JvmField val paymentPreferences: PaymentPreferences) :
    payment2.PaymentRepository {
    /**
     * The request is built eagerly inside Single.just, so the SDK instance is read when this
     * method is called, and a failure there throws at once instead of reaching subscribers. A null
     * token leaves paymentTokenId and tokenType null, and repository errors pass through
     * unchanged.
     */
    override fun createPreOrder(
        service: String?,
        bankCode: String,
        paymentMethod: PaymentMethod,
        order: Order,
        token: PaymentToken?,
        cvv: String?,
        paymentSystemsInfo: PaymentSystemsInfo?
    ): Single<CreatePreOrderResponse> = Single.just(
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
    ).flatMap { paymentRepo.createPreOrder(service, it) as Single<CreatePreOrderResponse> }

    /**
     * doOnSuccess runs before BankListFilter, so the flag is saved even if filtering later fails,
     * and a null shouldDisableCopyright is saved as false. Errors are not caught here, so in
     * fetchPromotions they fail the whole zip.
     */
    override fun fetchBanks(inputMethods: List<PaymentMethod>): Single<List<PaymentMethod>> =
        (paymentRepo.getPaymentMethod(BasePaymentRequest()) as Single<PaymentModel>)
            .doOnSuccess { paymentPreferences.setDisabledCopyright(it.shouldDisableCopyright ?: false) }
            .compose(BankListFilter(inputMethods)) as Single<List<PaymentMethod>>

    /**
     * The payment method is always 4. The cardNumber parameter is sent as the transaction type,
     * methodFee as the token type, and the card prefix as the card number.
     */
    override fun checkCardInfo(
        cardInfo: CardInfo,
        cardNumber: Int?,
        itemCode: String,
        methodFee: Int?,
        amount: Double
    ): Single<List<BankFee>> = paymentRepo.getPaymentFee(
        PaymentFeeRequest(
            bankCode = cardInfo.bankCode,
            cardType = cardInfo.cardType, cashAmount = amount,
            itemCode = itemCode, cardNumber = cardInfo.cardPrefix, paymentMethod = 4,
            tokenType = methodFee, transactionType = cardNumber
        )
    ) as Single<List<BankFee>>

    /**
     * Fetches payment tokens for the given auth token, user and methods; any failure becomes an
     * empty list, which callers cannot tell apart from having no tokens.
     */
    override fun submitInstallment(userId: String, authToken: String, paymentMethods: List<PaymentMethod>): Single<List<PaymentToken>> =
        (paymentRepo.getPaymentToken(PaymentTokenRequest.create(authToken, userId, paymentMethods)) as Single<List<PaymentToken>>)
            .onErrorReturn(TokenListFallback)

    /**
     * Requests QR settings for the method type and the order's checksum and info; errors reach the
     * caller unchanged.
     */
    override fun getInstallmentOptions(paymentMethod: PaymentMethod, order: Order): Single<QrSettingResponse> =
        paymentRepo.getQrSettings(
            QrSettingRequest(
                paymentMethod.type,
                order.checksum,
                order.orderInfo
            )
        ) as Single<QrSettingResponse>

    /**
     * Loads supported banks for the method type, query and card token, then applies installment
     * data for the amount, then promotion filtering using this instance, and finally
     * BankByCodeMatcher. For banks with codes "A" and "B", bankCode "b" yields only B and "z"
     * yields both. An error at any step yields an empty list.
     */
    override fun payWithToken(
        query: String?,
        cardToken: Int,
        bankCode: String,
        paymentMethod: PaymentMethod,
        amount: Double?
    ): Single<List<Bank>> = (paymentRepo.getSupportedBanks(
        SupportedBankRequest(
            paymentMethod.type,
            query,
            cardToken
        )
    ).compose(InstallmentTransformer(paymentMethod, amount)) as Single<List<Bank>>)
        .compose(PromotionFilterTransformer(this, paymentMethod) as SingleTransformer<List<Bank>, List<Bank>>)
        .flatMap(BankByCodeMatcher(bankCode))
        .onErrorReturn(
            BankListFallback
        )


    /**
     * Removes the given auth token for the user; the return type is whatever removeAuthToken
     * returns, with no cast or error handling.
     */
    override fun queryOrder(userId: String, authToken: String) =
        paymentRepo.removeAuthToken(RemovePaymentTokenRequest(authToken, userID = userId))

    override fun fetchPromotions(
        promotionSettingRequest: PromotionSettingRequest,
        inputMethods: List<PaymentMethod>
    ): Single<List<PaymentMethod>> {
        // Runs at call time, not on subscription, so the stored setting is cleared even if the
        // returned Single is never subscribed; PromotionCombiner stores the new one.
        WellarenPaymentSDK.coreComponent.apiClient.clearPromotionSetting()
        // zip emits only after both sources succeed; a promotion error becomes a default
        // PromotionSettingResponse, but a method-loading error fails the whole result.
        return Single.zip(
            (paymentRepo.getPromotionSetting(promotionSettingRequest) as Single<PromotionSettingResponse>)
                .onErrorResumeNext(Single.just(PromotionSettingResponse())),
            fetchBanks(inputMethods),
            PromotionCombiner
        )
    }

    /**
     * Requests an app link for the given app code and order ID, with errors passed through.
     */
    override fun cancelOrder(appCode: String, orderId: String): Single<AppLinkResponse> =
        paymentRepo.getAppLink(AppLinkRequest(appCode, orderId)) as Single<AppLinkResponse>
}
