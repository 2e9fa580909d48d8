/*
 * Shows the payment confirmation screen for one checkout and turns the store's results into
 * dialogs, authentication steps and the final SDK result. onViewCreated fills the card, contact
 * and amount rows from the PaymentDetails in the arguments, and renderState later rewrites the
 * amount, fee and discount rows from each UiState. Input gathered in dialogs and sheets (OTP,
 * codes, installment period, voucher changes) is pushed into private PublishSubjects that the
 * presenter reads through the observe methods. The button with id g and the view with id C0 are
 * disabled while an authentication step runs and enabled again by requestAuthentication or the
 * host's resume callback.
 */
package app.payment.flow

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.cardform.PeriodsSheet
import app.payment.PaymentDetails
import app.payment.PaymentResult
import app.payment.flow2.PaymentReducer
import app.payment.flow2.UiState
import app.payment.flow2.VoucherResult
import app.payment.navigation.PaymentNavigator
import app.payment.ui.CustomSnackbar
import app.payment.ui.ZoomHolder
import vn.wellaren.paymentsdk.R.color as ColorRes
import vn.wellaren.paymentsdk.R.drawable as DrawableRes
import vn.wellaren.paymentsdk.R.id as Id
import vn.wellaren.paymentsdk.R.layout as Layout
import vn.wellaren.paymentsdk.R.string as StringRes
import host.PaymentHost
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import mvp.Action
import mvp.ActionListener
import mvp.BaseFragment
import payment.promotion.PromotionListener
import payment.promotion.VoucherListDialogFragment
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.invisible
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.ext.visible
import vn.wellaren.core.service.ProgressService
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.exception.UnsupportedInstallmentPeriodException
import vn.wellaren.paymentsdk.data.model.AuthenticationType
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.ListVoucherWrapper
import vn.wellaren.paymentsdk.data.model.MerchantTokenType
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.data.model.VoucherInfo
import dialog.InputCodeDialog
import java.util.concurrent.TimeUnit

/**
 * Serves as the PaymentView for PaymentConfirmPresenter, as the ActionListener for store results,
 * and as the AuthenticationCallback handed to PaymentNavigator.authenticate, so navigator results
 * come back through requestAuthentication.
 */
class PaymentProcessFragment :
    BaseFragment<PaymentView, PaymentConfirmPresenter>(), PaymentView, ActionListener,
    AuthenticationCallback {
    companion object {
        /**
         * Bundle key that processFinishArgs reads the PaymentDetails parcelable from;
         * observeAction and the voucher list branch both need this entry to be present.
         */
        private const val ARG_PROCESS_FINISH = "py_payment_process_finish"
    }

    /**
     * Created in onViewCreated and used only through a safe call, so a voucher verified before the
     * view exists shows no message.
     */
    private var snackbar: CustomSnackbar? = null
    /**
     * A PublishSubject delivers only to observers subscribed at the moment of onNext, so input
     * emitted before the presenter subscribes is lost. This one carries the code typed into the
     * ShowOtpInput dialog and is read through observeRetry.
     */
    private val finishWithOtpSubject by lazy { PublishSubject.create<String>() }
    /**
     * Carries the period picked in the PeriodsSheet; exposed through observeVoucher.
     */
    private val periodSubject = PublishSubject.create<String>()
    /**
     * Carries the code entered in the ShowCvvInput dialog; exposed through observeBankFee.
     */
    private val cvvSubject = PublishSubject.create<String>()
    /**
     * Carries the pair reported by the voucher dialog's onVoucherVerified; exposed through
     * observeCancel.
     */
    private val voucherVerifiedSubject = PublishSubject.create<Pair<*, *>>()
    /**
     * Carries the voucher list loaded by the voucher dialog, with null replaced by an empty list;
     * exposed through observeDismiss.
     */
    private val updateVoucherSubject = PublishSubject.create<List<VoucherInfo>>()
    /**
     * Emits true when the voucher dialog reports a removal; exposed through observeOtp.
     */
    private val removeVoucherSubject = PublishSubject.create<Boolean>()
    /**
     * Emits true on each PayRequested action; exposed through observeSuccess.
     */
    private val paySubject = PublishSubject.create<Boolean>()
    /**
     * Carries the authentication type, URL and verify data from requestAuthentication; exposed
     * through observeLoading.
     */
    private val enrollPaymentSubject by lazy { PublishSubject.create<Triple<AuthenticationType, String, String>>() }
    /**
     * Fetched from the SDK's core component on first use; onViewCreated casts it to ZoomHolder and
     * clears its zoomListener.
     */
    private val progressState by lazy { WellarenPaymentSDK.coreComponent.zoomHolder() }
    override fun getLayoutResId(): Int =
        Layout.p

    /**
     * hide() returns a plain Observable, so a subscriber cannot cast it back to the subject and
     * push values into it.
     */
    override fun observeLoading(): Observable<Triple<AuthenticationType, String, String>> = enrollPaymentSubject.hide()
    /**
     * Built from the current view, so it may only be called once the view exists; requireView
     * throws otherwise. throttleFirst passes the first tap and drops the rest for one second: taps
     * at 0, 400 and 1200 ms yield those at 0 and 1200 ms.
     */
    override fun observeError(): Observable<Unit> =
        requireView().findViewById<View>(Id.C0).clicks().throttleFirst(1_000, TimeUnit.MILLISECONDS)

    override fun observeSuccess(): Observable<Boolean> = paySubject.hide()
    /**
     * Same one-second throttle as observeError, applied to the button with id g, which
     * disableControls and enableControls also toggle.
     */
    override fun observeInit(): Observable<Unit> =
        requireView().findViewById<WellarenButton>(Id.g).clicks().throttleFirst(1_000, TimeUnit.MILLISECONDS)

    override fun getTitleResId(): Int =
        StringRes.y

    /**
     * Emits the argument details once; RxJava 2's Observable.just rejects null, so a missing
     * ARG_PROCESS_FINISH entry fails at this call.
     */
    override fun observeAction(): Observable<PaymentDetails> = Observable.just(processFinishArgs)

    /**
     * The same paymentOption from the SDK instance goes to both the interactor and the presenter,
     * and ProgressService is bound to this fragment's paymentHost.
     */
    override fun createPresenter(): PaymentConfirmPresenter {
        return PaymentConfirmPresenter(
            PaymentReducer(),
            ProgressService(paymentHost),
            PaymentInteractor(
                WellarenPaymentSDK.instance.paymentOption,
                WellarenPaymentSDK.coreComponent.paymentRepository()
            ),
            WellarenPaymentSDK.instance.paymentOption, WellarenPaymentSDK.coreComponent.apiClient
        )
    }

    /**
     * Called back after PaymentNavigator.authenticate, with this fragment passed as the callback.
     * It forwards the authentication data to the presenter, then re-enables the controls that the
     * authentication branches of onAction disabled.
     */
    override fun requestAuthentication(
        url: String,
        xmlVerifyData: String,
        authType: AuthenticationType
    ) {
        enrollPaymentSubject.onNext(Triple(authType, url, xmlVerifyData))
        enableControls()
    }

    /**
     * Read from the arguments on every access instead of being cached; null when the fragment has
     * no arguments or no entry under the key.
     */
    private val processFinishArgs: PaymentDetails?
        get() = arguments?.getParcelable(ARG_PROCESS_FINISH)

    /**
     * Routes a finished payment by group: 1 and 2 end the SDK flow directly with the response,
     * while -1 and 0 open the bank result screen with a PaymentResult carrying the given total.
     * Any other group value matches no branch, so nothing happens and the screen stays open.
     */
    private fun finishWithResult(groupType: Int, totalAmount: Double, response: ResponseObject) {
        when (groupType) {
            1, 2 -> {
                WellarenPaymentSDK.instance.finish(activity, groupType, response)
            }
            -1, 0 -> (navigator as PaymentNavigator).apply {
                // The null third PaymentResult argument and the false flag are the same for both
                // -1 and 0.
                openBank(
                    PaymentResult(
                        groupType, totalAmount,
                        null, response
                    ), false
                )
            }
        }
    }

    /**
     * The store hands each action over with the checkout state from before it.
     */
    override fun onAction(action: Action, obj: Any) = onAction(action, obj as UiState)

    /**
     * Dispatches each store result by type. Branches that end the flow check disabledPaymentResult
     * first: when it is true they call the SDK's finish directly and skip finishWithResult, so no
     * bank result screen opens.
     */
    fun onAction(action: Action, state: UiState) {
        when (action) {
            VoucherResult.OpenVoucherList -> {
                // The dialog gets the current vouchers (empty when null), the payment details, and
                // the code of the first verified voucher or an empty code when none is verified;
                // requireNotNull throws if the arguments hold no details.
                val dialog = VoucherListDialogFragment()
                val bundle = Bundle().apply {
                    putParcelable(
                        "py_payment_list_voucher_wrapper",
                        ListVoucherWrapper(
                            state.vouchers ?: listOf(),
                            requireNotNull(processFinishArgs),
                            state.verifyVoucherResponse?.verifyVoucherInfo?.firstOrNull()?.code ?: ""
                        )
                    )
                }

                dialog.arguments = bundle
                // The listener only forwards dialog events into subjects the presenter observes;
                // apart from the snackbar it changes no view itself.
                dialog.listener = object : PromotionListener {
                    override fun onRemoveVoucher() {
                        removeVoucherSubject.onNext(true)
                    }

                    override fun onVouchersLoaded(vouchers: List<VoucherInfo>?) {
                        updateVoucherSubject.onNext(vouchers ?: listOf())
                    }

                    override fun onVoucherVerified(verifiedVoucher: Pair<*, *>) {
                        // The message is shown before the pair is forwarded, and is skipped when
                        // the snackbar has not been created.
                        snackbar?.show(
                            DrawableRes.F,
                            getString(StringRes.c)
                        )
                        voucherVerifiedSubject.onNext(verifiedVoucher)
                    }
                }
                // requireFragmentManager throws if the fragment is not attached.
                dialog.show(requireFragmentManager(), VoucherListDialogFragment::class.java.simpleName)
            }

            is VoucherResult.ShowError -> {
                showError(action.exception)
            }
            is VoucherResult.ReserveVoucherFailed -> {
                // The failure response prefers the reservation's order info. Example: with no
                // order info and exception code 123, paymentCode becomes "123" and totalAmount
                // falls back to state.totalAmount(); with order info, its cashAmount is used, and
                // paymentCode still falls back to the code text if the info's own code is null.
                val exception = action.exception
                val preOrderInfo = action.exception.reserveVoucherResponse?.orderInfo

                val totalAmount = state.totalAmount()
                val responseObject = ResponseObject(
                    exception.code,
                    ResponseData.Companion.create(
                        orderId = preOrderInfo?.orderId,
                        paymentCode = preOrderInfo?.paymentCode ?: exception.code.toString(),
                        paymentFee = state.serviceFee(),
                        totalAmount = if (preOrderInfo != null) preOrderInfo.cashAmount else totalAmount
                    ),
                    exception.message
                )

                // The return leaves onAction so finishWithResult is not reached as well.
                if (state.paymentDetails?.method?.disabledPaymentResult == true) {
                    WellarenPaymentSDK.instance.finish(activity, -1, responseObject)
                    return
                }

                // Group -1 always takes the bank result path of finishWithResult, and the amount
                // passed there is state.totalAmount() even when the response data carries the
                // reserved cashAmount.
                finishWithResult(
                    -1,
                    state.totalAmount(), responseObject
                )
            }
            is VoucherResult.PaymentSucceeded -> {
                val paymentResponse = action.response
                val paymentDetail = state.paymentDetails
                val isDisabledPaymentResult = paymentDetail?.method?.disabledPaymentResult == true
                val merchantTokenType = paymentDetail?.method?.supportMethod?.merchantTokenType
                // An IN_CLIENT_SIDE merchant token type gets an empty authToken; any other type,
                // including null, gets the token from tokenizationInfo, which may itself be null.
                val responseObject = ResponseObject(
                    action.response.code,
                    ResponseData.Companion.create(
                        authToken = if (merchantTokenType == MerchantTokenType.IN_CLIENT_SIDE) "" else paymentResponse.tokenizationInfo?.authToken,
                        customerEmail = paymentResponse.customerEmail,
                        orderId = paymentResponse.orderId,
                        paymentFee = paymentResponse.paymentFee,
                        totalAmount = paymentResponse.totalAmount
                    ),
                    paymentResponse.message
                )
                // The response's own groupType decides the route taken in finishWithResult or the
                // SDK finish.
                val groupType = paymentResponse.groupType
                if (isDisabledPaymentResult) {
                    WellarenPaymentSDK.instance.finish(
                        activity,
                        groupType,
                        responseObject
                    )
                } else {
                    // The total for the result screen is the pre-order cash amount plus the bank
                    // fee total, each passed through orZero: 100000 cash and a 2000 fee give
                    // 102000.
                    finishWithResult(
                        groupType,
                        state.paymentDetails?.preOrderResponse?.cashAmount.orZero() +
                            state.paymentDetails?.bankFee?.feeTotal.orZero(),
                        responseObject
                    )
                }
            }
            is VoucherResult.PaymentFailed -> {
                val exception = action.exception
                // Only paymentFee and totalAmount are replaced, with values from state; if the
                // response has no data, responseData is null and both copies below carry null
                // data.
                val responseData = exception.responseObject.data?.copy(
                    paymentFee = state.serviceFee(),
                    totalAmount = state.totalAmount()
                )
                if (state.paymentDetails?.method?.disabledPaymentResult == true) {
                    WellarenPaymentSDK.instance
                        .finish(
                            activity,
                            exception.groupType,
                            exception.responseObject.copy(data = responseData)
                        )
                    return
                }
                // Same amount rule as PaymentSucceeded: cash amount plus bank fee total, not the
                // totalAmount written into the response data.
                finishWithResult(
                    exception.groupType,
                    state.paymentDetails?.preOrderResponse?.cashAmount.orZero() +
                        state.paymentDetails?.bankFee?.feeTotal.orZero(),
                    exception.responseObject.copy(data = responseData)
                )
            }
            is VoucherResult.ShowOtpInput -> {
                // Each code the dialog returns is forwarded unchanged to finishWithOtpSubject and
                // reaches the presenter through observeRetry.
                InputCodeDialog(
                    paymentHost,
                    getString(StringRes.E0),
                    getString(StringRes.C0),
                    getString(StringRes.D0),
                    4,
                    10,
                    1,
                    { otp ->
                        finishWithOtpSubject.onNext(otp)
                    }).show()
            }
            is VoucherResult.WebOtpAuthentication -> {
                // Controls are disabled before navigating so they take no taps during
                // authentication; requestAuthentication or the host's resume callback turns them
                // back on. requireNotNull throws if the result has no paymentResponse.
                disableControls()
                (navigator as PaymentNavigator).run {
                    authenticate(
                        AuthenticationType.WEB_OTP,
                        requireNotNull(action.result.paymentResponse), this@PaymentProcessFragment
                    )
                }
            }
            is VoucherResult.ThreeDomainsAuthentication -> {
                // Same pattern as the WEB_OTP branch, with THREE_DOMAINS as the type.
                disableControls()
                (navigator as PaymentNavigator).run {
                    authenticate(
                        AuthenticationType.THREE_DOMAINS,
                        requireNotNull(action.result.paymentResponse), this@PaymentProcessFragment
                    )
                }
            }
            is VoucherResult.PostFormAuthentication -> {
                // Same pattern as the WEB_OTP branch, with POST_FORM as the type.
                disableControls()
                (navigator as PaymentNavigator).run {
                    authenticate(
                        AuthenticationType.POST_FORM,
                        requireNotNull(action.result.paymentResponse), this@PaymentProcessFragment
                    )
                }
            }
            is VoucherResult.PostFormByAccessTokenAuthentication -> {
                // Without secureInfo this branch does nothing: controls stay enabled and no
                // authentication starts.
                val secureInfo = action.result.paymentResponse?.secureInfo
                secureInfo?.let {
                    // Both sizes must be positive for the dialog variant: width 400 and height 600
                    // choose POST_FORM_BY_ACCESS_TOKEN_DIALOG, while width 400 and height 0 choose
                    // POST_FORM_BY_ACCESS_TOKEN.
                    val authenticationType = if (it.width > 0 && it.height > 0) {
                        AuthenticationType.POST_FORM_BY_ACCESS_TOKEN_DIALOG
                    } else {
                        AuthenticationType.POST_FORM_BY_ACCESS_TOKEN
                    }
                    disableControls()
                    (navigator as PaymentNavigator).run {
                        authenticate(
                            authenticationType,
                            requireNotNull(action.result.paymentResponse),
                            this@PaymentProcessFragment
                        )
                    }
                }
            }
            is VoucherResult.CollectDataAuthentication -> {
                // Same pattern as the WEB_OTP branch, with COLLECT_DATA as the type.
                disableControls()
                (navigator as PaymentNavigator).run {
                    authenticate(
                        AuthenticationType.COLLECT_DATA,
                        requireNotNull(action.result.paymentResponse), this@PaymentProcessFragment
                    )
                }
            }
            is VoucherResult.ShowInstallment -> {
                // requireNotNull throws without payment details, and first() throws when the
                // method lists no banks; only the first bank's periods are used.
                val paymentDetail = requireNotNull(state.paymentDetails)
                val supportInstallmentPeriods = paymentDetail.method.banks.first().periods
                val installmentInfo =
                    action.result.paymentResponse?.installmentInfo
                // keep only the periods supported by both the bank and the payment response
                val periods = supportInstallmentPeriods.intersect((installmentInfo?.periods?.map {
                    // Each response period becomes an Int and then text so it can equal the bank's
                    // text periods; intersect keeps the bank list's order. Example: bank periods
                    // 3, 6, 12 and response periods 6, 12, 24 leave 6 and 12.
                    it.toInt().toString()
                }
                    ?: listOf()).toSet()).toList()
                // With no common period the sheet is not shown; an
                // UnsupportedInstallmentPeriodException whose message is built from the card's
                // period is reported instead, and the message is null if the fragment has no
                // context.
                if (periods.isEmpty()) {
                    showError(
                        UnsupportedInstallmentPeriodException(
                            context?.getString(
                                StringRes.j0,
                                paymentDetail.cardInfo.period
                            )
                        )
                    )
                    return
                }
                // The sheet is added to the child fragment manager under its class name and shows
                // the pre-order cash amount; the chosen period is cast to String, which throws if
                // the sheet passes any other type.
                childFragmentManager.beginTransaction()
                    .add(
                        PeriodsSheet(
                            paymentDetail.preOrderResponse.cashAmount,
                            periods,
                            context?.getString(
                                StringRes.k0,
                                paymentDetail.cardInfo.period
                            )
                        ) { period ->
                            periodSubject.onNext(period as String)
                        },
                        PeriodsSheet::class.java.name
                    ).commit()
            }
            is VoucherResult.ShowCvvInput -> {
                // Each code entered here is forwarded unchanged to cvvSubject and reaches the
                // presenter through observeBankFee.
                InputCodeDialog(
                    paymentHost,
                    getString(StringRes.D),
                    getString(StringRes.B),
                    getString(StringRes.C),
                    3,
                    4,
                    18,
                    { cvv ->
                        cvvSubject.onNext(cvv)
                    }).show()
            }
            is VoucherResult.ShowException -> {
                showError(action.exception)
            }
            // The presenter reads this through observeSuccess; with no subscriber at that moment
            // the emission is lost.
            VoucherResult.PayRequested -> {
                paySubject.onNext(true)
            }
        }
    }

    /**
     * Clearing enabled, clickable and both focus flags together keeps the two views from taking
     * taps or key focus while authentication is in progress.
     */
    private fun disableControls() {

        // confirm button
        requireView().findViewById<WellarenButton>(Id.g).apply {
            isEnabled = false
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        // promotion view
        requireView().findViewById<View>(Id.C0).apply {
            isEnabled = false
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
        }

    }

    /**
     * Mirror of disableControls; called from requestAuthentication and the host's resume callback,
     * and calling it again when already enabled changes nothing.
     */
    private fun enableControls() {
        // confirm button
        requireView().findViewById<WellarenButton>(Id.g).apply {
            isEnabled = true
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
        }
        // promotion view
        requireView().findViewById<View>(Id.C0).apply {
            isEnabled = true
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    /**
     * Delivers codes from the ShowCvvInput dialog.
     */
    override fun observeBankFee(): Observable<String> = cvvSubject.hide()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing the callback on pause means the host cannot re-enable controls through this
     * fragment while it is paused; onResume installs it again.
     */
    override fun onPause() {
        super.onPause()
        (activity as? PaymentHost)?.resumeCallback = null
    }

    /**
     * The callback re-enables the controls and returns true; it is installed only between onResume
     * and onPause, and only when the activity is a PaymentHost.
     */
    override fun onResume() {
        super.onResume()
        (activity as? PaymentHost)?.let { host ->
            host.resumeCallback = {
                enableControls()
                true
            }
        }
    }

    /**
     * Every row below comes from the arguments; without PaymentDetails the whole block is skipped
     * and only the snackbar and zoom listener are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        processFinishArgs?.let { data ->
            view.findViewById<WellarenTextView>(Id.h2).text = data.method.supportMethod?.localizedName

            view.findViewById<WellarenTextView>(Id.g2).text = data.cardInfo.maskedCardNumber

            // The card holder row is hidden when the name is null or empty.
            if (TextUtils.isEmpty(data.cardInfo.cardHolderName)) {
                view.findViewById<RelativeLayout>(Id.e1).gone()
            } else {
                view.findViewById<WellarenTextView>(Id.f2).text = data.cardInfo.cardHolderName
                view.findViewById<RelativeLayout>(Id.e1).visible()
            }

            // InternationalCard and Installment always show row g1 with the expiration date, and
            // Installment also shows k1. DomesticCard shows the issuance and expiration rows only
            // when each value is non-empty. Other methods leave these rows as the layout defines
            // them.
            when (data.method) {
                is PaymentMethod.InternationalCard -> {
                    view.findViewById<RelativeLayout>(Id.g1).visible()
                    view.findViewById<WellarenTextView>(Id.r2).text = data.cardInfo.expirationDate
                }
                is PaymentMethod.Installment -> {
                    view.findViewById<RelativeLayout>(Id.g1).visible()
                    view.findViewById<RelativeLayout>(Id.k1).visible()
                    view.findViewById<WellarenTextView>(Id.r2).text = data.cardInfo.expirationDate
                }
                is PaymentMethod.DomesticCard -> {
                    view.findViewById<RelativeLayout>(Id.i1).visibility =
                        if (TextUtils.isEmpty(data.cardInfo.issuanceDate)) View.GONE else View.VISIBLE
                    view.findViewById<RelativeLayout>(Id.g1).visibility =
                        if (TextUtils.isEmpty(data.cardInfo.expirationDate)) View.GONE else View.VISIBLE
                    view.findViewById<WellarenTextView>(Id.w2).text = data.cardInfo.issuanceDate
                    view.findViewById<WellarenTextView>(Id.r2).text = data.cardInfo.expirationDate
                }
                is PaymentMethod.Recurring -> {
                    // Without recurring info nothing in this branch changes.
                    data.preOrderResponse.infoEx?.recurringInfo?.let { recurringInfo ->
                        view.findViewById<View>(Id.I0).visibility = View.VISIBLE
                        view.findViewById<WellarenTextView>(Id.M2).text = recurringInfo.contractNo
                        view.findViewById<WellarenTextView>(Id.R2).text =
                            CurrencyUtils.format(
                                resources,
                                recurringInfo.amount.orZero()
                            )
                        view.findViewById<WellarenTextView>(Id.t2).text = recurringInfo.startDate
                        // A recurringType value of 0 puts recurringValue into the Y1 text in row
                        // j1 and hides h1; any other value, including a null type, puts
                        // recurringValue into row h1 and hides j1.
                        if (recurringInfo.recurringType?.value == 0) {
                            view.findViewById<RelativeLayout>(Id.j1).visible()
                            view.findViewById<WellarenTextView>(Id.N2).text = getString(
                                StringRes.Y1,
                                recurringInfo.recurringValue.toString()
                            )

                            view.findViewById<RelativeLayout>(Id.h1).gone()
                        } else {
                            view.findViewById<RelativeLayout>(Id.j1).gone()
                            view.findViewById<WellarenTextView>(Id.u2).text =
                                recurringInfo.recurringValue.toString()

                            view.findViewById<RelativeLayout>(Id.h1).visible()
                        }
                    }
                }
                else -> {
                }
            }

            val customerContactInfo: CustomerContact = data.contactInfo
            // A contact field counts only when the method allows showing it and the value is
            // non-empty.
            val hasPhoneNumber =
                customerContactInfo.shouldShowPhone && customerContactInfo.phone.isNotEmpty()
            val hasEmail =
                customerContactInfo.shouldShowEmail && customerContactInfo.email.isNotEmpty()

            // show / hide contact information
            if (hasEmail || hasPhoneNumber) {
                // The whole contact block j0 is hidden when neither field qualifies. Without a
                // phone, T0 becomes invisible rather than gone, so it still takes up its space.
                view.findViewById<LinearLayout>(Id.j0).visible()
                if (hasPhoneNumber) {
                    view.findViewById<WellarenTextView>(Id.Q2).text = customerContactInfo.phone
                    view.findViewById<RelativeLayout>(Id.l1).visible()
                    view.findViewById<View>(Id.T0).visible()
                } else {
                    view.findViewById<View>(Id.T0).invisible()
                    view.findViewById<RelativeLayout>(Id.l1).gone()
                }
                if (hasEmail) {
                    view.findViewById<WellarenTextView>(Id.o2).text =
                        customerContactInfo.maskedEmail
                    view.findViewById<RelativeLayout>(Id.f1).visible()
                } else {
                    view.findViewById<RelativeLayout>(Id.f1).gone()
                }
            } else {
                view.findViewById<LinearLayout>(Id.j0).gone()
            }

            // payment amount
            view.findViewById<WellarenTextView>(Id.K2).text =
                CurrencyUtils.format(
                    resources,
                    data.preOrderResponse.cashAmount
                )

            view.findViewById<WellarenTextView>(Id.q2).setText(StringRes.z)
        }
        // Created after the rows are filled, with -1 passed as given; the voucher branch of
        // onAction depends on it.
        snackbar = CustomSnackbar(view, -1)
        (progressState as ZoomHolder).zoomListener = null
    }

    /**
     * Delivers the installment period picked in the PeriodsSheet.
     */
    override fun observeVoucher(): Observable<String> = periodSubject.hide()

    /**
     * Runs for each new state, so both the discount branch and its else set the texts and
     * visibility of the rows they touch.
     */
    override fun renderState(state: UiState) {
        if (state.shouldShowPromotion()) {
            requireView().findViewById<View>(Id.C0).visible()
        } else {
            requireView().findViewById<View>(Id.C0).gone()
        }

        // A verified voucher shows the discounted amount in K2 and the full amount struck through
        // in J2: paymentAmount 200000 with a 20000 discount shows 180000, with 200000 crossed out.
        if (state.verifyVoucherResponse != null) {
            requireView().findViewById<WellarenTextView>(Id.l3).text =
                getString(StringRes.v1) +
                    " " +
                    CurrencyUtils.format(resources, state.discountAmount())
            requireView().findViewById<WellarenTextView>(Id.l3).setTextColor(ContextCompat.getColor(requireContext(), ColorRes.h))
            requireView().findViewById<WellarenTextView>(Id.K2).text =
                CurrencyUtils.format(
                    resources,
                    state.paymentAmount() - state.discountAmount()
                )

            requireView().findViewById<WellarenTextView>(Id.J2)?.apply {
                visible()
                text = CurrencyUtils.format(resources, state.paymentAmount())
                // The strike-through flag is ORed in, keeping the view's other paint flags.
                paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else {
            // Without a verified voucher K2 shows the plain payment amount and J2 is hidden.
            requireView().findViewById<WellarenTextView>(Id.l3).text =
                getString(StringRes.w1)
            requireView().findViewById<WellarenTextView>(Id.l3).setTextColor(ContextCompat.getColor(requireContext(), ColorRes.f))

            requireView().findViewById<WellarenTextView>(Id.K2).text =
                CurrencyUtils.format(
                    resources,
                    state.paymentAmount()
                )

            requireView().findViewById<WellarenTextView>(Id.J2).gone()
        }

        // Fee and total rows update only when payment details exist; b3 and p2 both show
        // state.totalAmount().
        state.paymentDetails?.let { data ->
            requireView().findViewById<WellarenTextView>(Id.U2).text =
                CurrencyUtils.format(resources, state.serviceFee())
            requireView().findViewById<WellarenTextView>(Id.b3).text =
                CurrencyUtils.format(
                    resources,
                    state.totalAmount()
                )
            requireView().findViewById<WellarenTextView>(Id.p2).text =
                CurrencyUtils.format(
                    resources,
                    state.totalAmount()
                )
            // The installment rows update only when P2 is already visible; this method never makes
            // it visible. m1 is then hidden, P2 shows the card's period and O2 shows
            // bankInstallmentPeriodAmount, passed through orZero when the bank fee data is
            // missing.
            if (requireView().findViewById<WellarenTextView>(Id.P2).isVisible) {
                requireView().findViewById<RelativeLayout>(Id.m1).gone()
                requireView().findViewById<WellarenTextView>(Id.P2).text =
                    resources.getString(
                        StringRes.x,
                        data.cardInfo.period.toString()
                    )
                requireView().findViewById<WellarenTextView>(Id.O2).text =
                    resources.getString(
                        StringRes.w,
                        CurrencyUtils.format(
                            resources,
                            state.bankFee()?.installmentFeeInfo?.bankInstallmentPeriodAmount.orZero()
                        )
                    )
            }
        }
    }

    /**
     * Delivers the codes from the ShowOtpInput dialog.
     */
    override fun observeRetry(): Observable<String> = finishWithOtpSubject.hide()
    /**
     * Delivers each pair reported by onVoucherVerified.
     */
    override fun observeCancel(): Observable<Pair<*, *>> = voucherVerifiedSubject.hide()
    /**
     * Delivers true each time the voucher dialog reports a removal.
     */
    override fun observeOtp(): Observable<Boolean> = removeVoucherSubject.hide()
    /**
     * Delivers the voucher list from onVouchersLoaded, never null.
     */
    override fun observeDismiss(): Observable<List<VoucherInfo>> = updateVoucherSubject.hide()
}
