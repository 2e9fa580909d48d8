/*
 * Turns the checkout view's intents into payment actions and feeds them to a store whose state the
 * view renders. bindView builds one Rx stream per intent: promotion load, voucher reserve and
 * verify, bank fee quote, plain payment, and the authentication, OTP and CVV steps. It hands them,
 * with two interactor subjects, to dispatchActions along with a render callback. Most streams read
 * store.state when their intent fires, and the network calls go through PaymentInteractor with the
 * progress service's loading transformer. confirmOrderPayment starts enrollment without
 * authentication data, while confirmPayment enrolls with the tokens that an authentication, OTP or
 * CVV step supplies.
 */
package app.payment.flow

import flow2.PaymentConfirmAction
import app.payment.flow2.PaymentReducer
import app.payment.flow2.UiState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import mvp.BasePresenter
import mvp.BaseView
import mvp.Store
import app.payment.PaymentDetails
import app.payment.preferences.PaymentPreferences
import vn.wellaren.core.service.EncryptionService
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.AuthenticationInfo
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.EnrollAction
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.ProcessingInfo
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * The reducer is used only in init to build the store; the other constructor values feed the
 * payment requests and the loading indicators.
 */
class PaymentConfirmPresenter(
    reducer: PaymentReducer,
    @JvmField val progressService: ProgressService,
    private val interactor: PaymentInteractor,
    private val paymentOption: PaymentOption,
    private val paymentPreference: PaymentPreferences,
) : BasePresenter() {

    /**
     * Reserved voucher response, passed along when the payment is confirmed
     */
    @JvmField var reserveVoucherResponse: ReserveVoucherResponse? = null

    /**
     * Runs before bindView can be called, so every store.state read below finds a store built from
     * the reducer and UiState.initial().
     */
    init {
        setStore(Store.FACTORY.create(reducer, UiState.initial()))
    }

    /**
     * The store as this presenter reads it: its state is always a UiState.
     */
    private val store = object {
        // Each access reads the store anew and casts, so a state that is not a UiState throws
        // ClassCastException here.
        val state: UiState get() = getStore().getState() as UiState
    }

    /**
     * Resolved from the SDK's core component on first use, which in this class is the first
     * non-empty CVV reaching the cvv flow.
     */
    private val encryptionService: EncryptionService by lazy {
        WellarenPaymentSDK.coreComponent.encryptionService
    }

    override fun onStart(view: BaseView) {
        // Any view that is not a PaymentView fails here with ClassCastException before anything is
        // bound.
        bindView(view as PaymentView)
    }


    /**
     * Builds the enrollment request for the follow-up steps from the current state and the tokens
     * given, and returns the interactor's Single unchanged; callers add loading and error
     * handling.
     */
    private fun confirmPayment(
        installment: Int?, details: PaymentDetails, bankCode: String? = null,
        fee: BankFee,
        cvvToken: String? = null, secureToken: String? = null,
    ): Single<PaymentConfirmAction> {
        // May be null; every field taken from it below then becomes null or falls back to the
        // value in details.
        val paymentResponse = store.state.paymentResponse
        // With promotions on, an order from a stored voucher reservation replaces the one in
        // details; with them off, a stored reservation is ignored for the order but still sent
        // below.
        val preOrderResponse = if (store.state.isPromotionSupported) {
            reserveVoucherResponse?.orderInfo ?: details.preOrderResponse
        } else {
            details.preOrderResponse
        }
        // Saving the card adds TOKEN_CREATE after validation, e.g. requireSaveCard true gives
        // [VALIDATE_CONSUMER_AUTHENTICATION, TOKEN_CREATE].
        val actions = if (details.cardInfo.requireSaveCard) {
            listOf(EnrollAction.VALIDATE_CONSUMER_AUTHENTICATION, EnrollAction.TOKEN_CREATE)
        } else {
            listOf(EnrollAction.VALIDATE_CONSUMER_AUTHENTICATION)
        }
        // The deposit code comes only from the earlier payment response and is null when there is
        // none.
        val processingInfo = ProcessingInfo(actions, paymentResponse?.bankDepositCode)
        // Arguments are positional: bankCode is the fourth, so whatever a caller passes as
        // bankCode lands in that slot.
        val authenInfo = AuthenticationInfo(
            cvvToken,
            secureToken,
            details.cardInfo.cardHolderName,
            bankCode,
            paymentResponse?.secureInfo?.originAuthType,
            installment,
            paymentResponse?.secureInfo?.authReferenceID,
            paymentResponse?.secureInfo?.authData
        )
        // The item code always comes from the payment option, overriding the one in the order.
        val newPreOrderResponse = preOrderResponse.copy(
            itemCode = paymentOption.itemCode
        )
        // Uses a copy of the card that carries the bank code from the fee quote, so
        // details.cardInfo keeps its own value.
        val enrollCardInfo = details.cardInfo.copy(onUsBankCode = fee.onUsBankCode)
        return interactor.enrollPayment(
            preOrderInfoResponse = newPreOrderResponse, paymentMethod = details.method,
            customerInfo = details.contactInfo, cardRequest = enrollCardInfo,
            bankFeeResponse = fee,
            tokenizationInfo = paymentResponse?.tokenizationInfo ?: details.tokenizationInfo,
            authenticationInfo = authenInfo, processingInfo = processingInfo,
            installmentInfo = paymentResponse?.installmentInfo,
            reserveVoucherResponse = reserveVoucherResponse
        )
    }

    /**
     * Starts enrollment for an order with no authentication or installment info and shows loading
     * while the request runs. The reserveVoucherResponse parameter shadows the field, so the
     * caller decides which reservation applies.
     */
    fun confirmOrderPayment(
        preOrderResponse: CreatePreOrderResponse, details: PaymentDetails,
        reserveVoucherResponse: ReserveVoucherResponse?,
    ): Single<PaymentConfirmAction> {
        // Without a quoted bank fee nothing is sent, and the caller gets EmptyAction at once.
        val fee = store.state.bankFee
            ?: return Single.just(PaymentConfirmAction.EmptyAction)
        // Same order choice as confirmPayment, but it uses the reservation passed in rather than
        // the field.
        val preOrderInfoResponse = if (store.state.isPromotionSupported) {
            reserveVoucherResponse?.orderInfo ?: preOrderResponse
        } else {
            preOrderResponse
        }
        val newPreOrderResponse = preOrderInfoResponse.copy(
            itemCode = paymentOption.itemCode
        )
        val newCard = details.cardInfo.copy(onUsBankCode = fee.onUsBankCode)
        return interactor.enrollPayment(
            preOrderInfoResponse = newPreOrderResponse, paymentMethod = details.method,
            customerInfo = details.contactInfo, cardRequest = newCard,
            bankFeeResponse = fee, tokenizationInfo = details.tokenizationInfo,
            authenticationInfo = null, processingInfo = ProcessingInfo(buildList {
                // Unlike confirmPayment, this step asks for CONSUMER_AUTHENTICATION, adding
                // TOKEN_CREATE after it only when the card is to be saved.
                add(EnrollAction.CONSUMER_AUTHENTICATION)
                if (details.cardInfo.requireSaveCard) {
                    add(EnrollAction.TOKEN_CREATE)
                }
            }, null),
            installmentInfo = null, reserveVoucherResponse = reserveVoucherResponse
        ).compose(progressService.applySingleLoading())
    }

    /**
     * Wires every intent of the given view to a stream of actions and starts dispatching; each
     * call builds fresh streams.
     */
    fun bindView(view: PaymentView) {
        super.onStart(view)

        // get promotion
        val getPromotion = view.loadPromotionIntent()
            // only while no payment details are stored yet
            .filter { store.state.paymentDetails == null }
            .flatMap { details ->
                val promotion = paymentPreference.promotionResponse
                // Null when no promotion response is stored, and PromotionLoaded then carries a
                // null setting.
                val setting = promotion?.promotions
                // PromotionLoaded is emitted first, then the voucher result or an UnknownError, so
                // a failed lookup does not end the intent stream. Intents that arrive after
                // paymentDetails is set are dropped by the filter above.
                Observable.just(details)
                    .flatMapSingle {
                        interactor.getVouchers(details)
                            .onErrorReturn { ex ->
                                PaymentConfirmAction.UnknownError(null, ex)
                            }
                    }
                    .compose(progressService.applyObservableLoading())
                    .startWith(PaymentConfirmAction.PromotionLoaded(details, setting))
            }


        // reserve voucher
        val reserveVoucher = view.reserveVoucherIntent()
            .map { store.state }
            .switchMapSingle { state ->
                if (state.isPromotionSupported && state.verifyResponse != null && state.voucherOrder != null) {
                    // These must be present when the intent fires. A missing value throws here in
                    // the mapper, which the onErrorReturn below does not reach, so it yields no
                    // ReserveVoucherFailedAction.
                    val order = requireNotNull(paymentPreference.getOrder())
                    val details = requireNotNull(store.state.paymentDetails)
                    val vouchers =
                        requireNotNull(store.state.verifyResponse?.verifyVoucherInfo)

                    // switchMapSingle drops a reservation that is still running when a new reserve
                    // intent arrives.
                    interactor.reserveVoucher(order, details, vouchers)
                        .flatMap { response ->
                            this.reserveVoucherResponse = response
                            // The reservation's order replaces details.preOrderResponse when
                            // promotions are supported.
                            confirmOrderPayment(details.preOrderResponse, details, response)
                        }
                        .compose(progressService.applySingleLoading())
                        .onErrorReturn { ex -> PaymentConfirmAction.ReserveVoucherFailedAction(ex) }
                } else {
                    // If promotions are off, nothing is verified or there is no voucher order, the
                    // view is told to pay without a promotion.
                    Single.just(PaymentConfirmAction.PayWithoutPromotionAction)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())

        // make payment
        val makePayment = view.makePaymentIntent()
            .switchMapSingle {
                // Passing null as the reservation makes the order come from details, even when the
                // field holds one.
                val details = requireNotNull(store.state.paymentDetails)
                val response = details.preOrderResponse
                confirmOrderPayment(
                    preOrderResponse = response, details = details,
                    reserveVoucherResponse = null
                )
            }
            .observeOn(AndroidSchedulers.mainThread())

        // get bank fee
        val getBankFee = view.installmentPeriodIntent()
            .flatMapSingle { period ->
                val details = requireNotNull(store.state.paymentDetails)
                // The quote is for the amount after discount, e.g. total 1,000,000 with discount
                // 100,000 asks for 900,000, and the period is truncated to an Int.
                val request = PaymentFeeRequest(
                    details.cardInfo.bankCode,
                    details.cardInfo.cardType,
                    store.state.total - store.state.discount,
                    paymentOption.itemCode,
                    details.cardInfo.cardPrefix,
                    period.toInt(),
                    details.cardInfo.cardCode,
                    details.method.type,
                    paymentOption.transactionType.value,
                    paymentOption.shopId
                )
                // flatMapSingle keeps every quote in flight, so answers to quick period changes
                // can arrive in any order.
                interactor.getBankFee(request)
                    .flatMap { fee ->
                        Single.just<PaymentConfirmAction>(PaymentConfirmAction.BankFeeLoaded(details, fee))
                    }
                    .compose(progressService.applySingleLoading())
                    .onErrorReturn { ex -> PaymentConfirmAction.UnknownError(null, ex) }
            }
            .observeOn(AndroidSchedulers.mainThread())

        // authentication flow
        val confirmPaymentByTokenFlow = view.authenticationIntent()
            .flatMap { (auth, token, info) ->
                Observable.just(store.state)
                    .switchMapSingle { state ->
                        val details = requireNotNull(state.paymentDetails)
                        // The authentication token and info become the CVV and secure tokens, and
                        // no bank code or installment is sent.
                        val fee = requireNotNull(state.bankFee)
                        confirmPayment(null, details, fee = fee, cvvToken = token, secureToken = info)
                            .compose(progressService.applySingleLoading())
                            .onErrorReturn { ex -> PaymentConfirmAction.UnknownError(null, ex) }
                    }
                    .startWith(PaymentConfirmAction.Auth(auth, token, info))
            }
            .observeOn(AndroidSchedulers.mainThread())

        // otp flow
        val confirmPaymentByOtpFlow = view.otpIntent()
            .flatMap { otp ->
                Observable.just(store.state)
                    .switchMapSingle { state ->
                        val details = requireNotNull(state.paymentDetails)
                        val fee = requireNotNull(state.bankFee)
                        // Positional call: otp goes in as bankCode, so it reaches
                        // AuthenticationInfo in the bank code slot.
                        confirmPayment(null, details, otp, fee)
                            .compose(progressService.applySingleLoading())
                            .onErrorReturn { ex -> PaymentConfirmAction.UnknownError(null, ex) }
                    }
                    .startWith(PaymentConfirmAction.Otp(otp))
            }
            .observeOn(AndroidSchedulers.mainThread())
        // cvv flow
        val ipnWebViewFlow = view.cvvIntent()
            .filter(NonEmptyStringFilter)
            .flatMap { cvv ->
                Observable.just(store.state)
                    .switchMapSingle { state ->
                        val details = requireNotNull(state.paymentDetails)
                        // Only non-empty CVVs get here, because of the filter above.
                        val fee = requireNotNull(state.bankFee)
                        // The raw CVV is sent as cvvToken, while the Cvv action emitted first
                        // carries the encrypted form.
                        confirmPayment(null, details, fee = fee, cvvToken = cvv)
                            .compose(progressService.applySingleLoading())
                            .onErrorReturn { ex -> PaymentConfirmAction.UnknownError(null, ex) }
                    }
                    .startWith(PaymentConfirmAction.Cvv(encryptionService.encrypt(cvv)))
            }.observeOn(AndroidSchedulers.mainThread())

        // dispatch actions
        val actions = listOf(
            // get promotion
            getPromotion,
            view.reloadIntent()
                .map(ReloadActionMapper),

            view.vouchersIntent()
                .map { vouchers ->
                    val state = store.state
                    // Only the first verified voucher is checked against the incoming list.
                    val promotion = state.verifyResponse?.verifyVoucherInfo?.firstOrNull()
                    // whether the verified voucher is still listed and enabled
                    val isPromotionAvailable = vouchers.any {
                        // Only the incoming list is searched, so the voucher counts as
                        // available only if it is enabled there.
                        it.code == promotion?.code && it.isEnable == true
                    }
                    // For example, verified code A with incoming [A enabled, B] gives true, and
                    // gives false if A is disabled or not listed.
                    PaymentConfirmAction.VouchersResult(vouchers, isPromotionAvailable)
                },
            view.resetVoucherIntent()
                .map {
                    // Clearing the field makes later confirmPayment calls fall back to
                    // details.preOrderResponse.
                    this.reserveVoucherResponse = null
                    PaymentConfirmAction.Reset
                },
            view.verifyVoucherIntent()
                .map { (response, fee) ->
                    val selectedPromotion = response.verifyVoucherInfo?.lastOrNull()
                    // The last verified voucher is compared with those already selected; no
                    // selection counts as an empty list.
                    val selectedVouchers = store.state.selectedVouchers.orEmpty()
                    val currentList = if (
                        selectedVouchers.any { it.code == selectedPromotion?.code }
                    ) {
                        store.state.vouchers
                    } else {
                        // A verified voucher not yet selected is appended as user-entered, e.g.
                        // list [A, B] with verified C gives [A, B, C]. A null selection compares
                        // as a null code.
                        return@map PaymentConfirmAction.VoucherSelected(
                            list = store.state.vouchers.orEmpty().toMutableList()
                                .apply {
                                    val voucher = VoucherInfo(
                                        code = selectedPromotion?.code,
                                        amount = selectedPromotion?.amount,
                                        fullName = selectedPromotion?.fullName,
                                        description = selectedPromotion?.description,
                                        isEnable = selectedPromotion?.isEnable,
                                        isUserInputVoucher = true
                                    )
                                    add(voucher)
                                },
                            details = response, bankFeeResponse = fee
                        )
                    }
                    // Already selected: the current list goes out unchanged, and it may be null.
                    PaymentConfirmAction.VoucherSelected(
                        list = currentList, details = response, bankFeeResponse = fee
                    )
                },
            // installment period updates
            interactor.updateInstallmentPeriod
                .hide()
                .map(InstallmentActionMapper),

            // reserve voucher
            reserveVoucher,

            // make payment
            makePayment,

            // get fee
            getBankFee,

            // otp flow
            confirmPaymentByOtpFlow,
            // authentication flow
            confirmPaymentByTokenFlow,

            // cvv flow
            ipnWebViewFlow,
            // voucher list
            interactor.vouchersSubject
                .hide()
                .map(VouchersListMapper)
        )


        // dispatchActions receives every stream built above, together with a callback that renders
        // each resulting state on the view.
        dispatchActions(actions) { state -> view.render(state) }

    }

    /**
     * The latest checkout state, for the steps that read it.
     */
    fun getStateSubject(): BehaviorSubject<Any> = BehaviorSubject.createDefault(getStore().getState())

    /*
     * The steps below hold the presenter they run for.
     */

    /** Enrolls again with a newly quoted fee (BankFeeMapper). */
    class BankFeeAction(val presenter: PaymentConfirmPresenter)

    /** Enrolls again once the bank page handed back (PaymentFeeFlow). */
    class ConfirmAction(val presenter: PaymentConfirmPresenter)

    /** Enrolls the order a voucher reservation gave (PreOrderActionHandler). */
    class PreOrderAction(val presenter: PaymentConfirmPresenter)

    /** Enrolls again with a code the customer entered (SingleFeeFlow). */
    class ShopAction(val presenter: PaymentConfirmPresenter)

    /**
     * For example, mask 48 clears cvvToken and secureToken and keeps bankCode, while mask 0 passes
     * all three as given.
     */
    companion object {
        /**
         * confirmPayment for Java callers. Each set bit of mask leaves an optional argument at its
         * default (null): 4 bankCode, 16 cvvToken, 32 secureToken.
         */
        @JvmStatic
        fun `requestPayment$default`(
            presenter: PaymentConfirmPresenter,
            installment: Int?,
            details: PaymentDetails,
            bankCode: String?,
            fee: BankFee,
            cvvToken: String?,
            secureToken: String?,
            mask: Int
        ): Single<PaymentConfirmAction> = presenter.confirmPayment(
            installment, details,
            if (mask and 4 != 0) null else bankCode,
            fee,
            if (mask and 16 != 0) null else cvvToken,
            if (mask and 32 != 0) null else secureToken
        )
    }
}
