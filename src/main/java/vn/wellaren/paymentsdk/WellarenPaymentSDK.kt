/*
 * Runs a payment flow for a merchant app. One process-wide instance is made by initialize, and
 * each static entry point (pay, selectMethod, openPayment, payWithToken, payWithApp,
 * loadSupportedTokens, getPaymentTokens, clearToken) stores the PaymentOption and then chains
 * repository Singles (promotions, methods, saved tokens, banks, pre-order) on the instance's
 * interactor. Results are moved to the main thread where the chain asks for it, then turned into a
 * PaymentRoute by process or navigateToCustomerInfo. navigate starts WellarenPaymentSDKActivity
 * with that route, and failures go through handleError to finish, which reports to the weakly held
 * completion listener. The entry points share the stored option, the activity reference, the
 * progress dialog, the debounce time and one CompositeDisposable. initialize has to run before any
 * call, because getInstance throws while no instance is registered.
 */
package vn.wellaren.paymentsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.payment.PaymentSelectedListener
import payment2.CoreComponent
import payment2.PaymentRepository
import payment2.ServiceLocator
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import app.payment.navigation.PaymentRoute
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import request.PaymentRequest
import vn.wellaren.paymentsdk.R.string as StringRes
import vn.wellaren.core.ext.addTo
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.ext.wrap
import vn.wellaren.core.ext.ww
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.util.Ln
import vn.wellaren.model.Order
import vn.wellaren.model.WellarenException
import vn.wellaren.model.WellarenMerchant
import vn.wellaren.paymentsdk.data.exception.EmptyAppListException
import vn.wellaren.paymentsdk.data.exception.EmptyQRListException
import vn.wellaren.paymentsdk.data.exception.InternalUnsupportedException
import vn.wellaren.paymentsdk.data.exception.InvalidMaxAmountInstallment
import vn.wellaren.paymentsdk.data.exception.InvalidMinAmountInstallment
import vn.wellaren.paymentsdk.data.exception.InvalidPeriodInstallment
import vn.wellaren.paymentsdk.data.model.AppLinkResponse
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField
import vn.wellaren.paymentsdk.data.model.MerchantTokenType
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.PromotionSettingRequest
import vn.wellaren.paymentsdk.data.model.QrSettingResponse
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.data.model.SDKTransactionType
import vn.wellaren.paymentsdk.data.model.SupportedApp
import vn.wellaren.paymentsdk.data.model.TokenManagerListener
import vn.wellaren.paymentsdk.data.model.TokenWrapper
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity
import vn.wellaren.paymentsdk.ui.select.SelectPaymentMethodDialog

/**
 * Both constructors are private, so instances come only from the two companion initialize
 * overloads. The Application overload keeps the first instance registered. The Context overload
 * goes through the secondary constructor, which always replaces the registered instance. Every
 * static entry point works on whichever instance is registered in sdkInstance.
 */
@Keep
class WellarenPaymentSDK private constructor(
    private val application: Application,
    @field:Keep val wellarenMerchant: WellarenMerchant,
) {

    /**
     * Built on first use from the application and merchant. The token manager, api client,
     * interactor and disposable all come from this one object, so they share its state for the
     * life of the instance.
     */
    private val coreComponent: CoreComponent by lazy { CoreComponent(application, wellarenMerchant) }

    /**
     * Set by the public pay and by openPayment. While it is null, navigate starts the host through
     * the router, and handleError returns after logging. Once set, it keeps the last activity
     * given until a later call replaces it.
     */
    private var activityReference: WeakReference<Activity>? = null

    /**
     * Reads through getInstance(), so it uses the registered instance's component, not necessarily
     * this one's, and throws while nothing is registered.
     */
    val interactor: PaymentRepository
        get() = getInstance().coreComponent.interactor

    /**
     * This is the option's auth token, or an empty string when no option is stored or its token is
     * null. getAuthToken returns it for CLIENT-type methods.
     */
    private val clientAuthToken get() = storedOption?.authToken.orEmpty()
    /**
     * Written only through the paymentOption setter. finish does not reset it, so it keeps the
     * last option after a flow ends.
     */
    private var storedOption: PaymentOption? = null

    // Holds all Rx subscriptions
    private val disposable: CompositeDisposable get() = coreComponent.disposable

    /**
     * A weak reference, so the SDK never keeps the caller's listener alive. If nothing else holds
     * the listener, later results are dropped without notice.
     */
    private var onPaymentCompleteListener: WeakReference<OnWellarenPaymentCompleteListener>? = null

    /**
     * Holds the elapsedRealtime of the last call that was accepted. The public pay,
     * getPaymentTokens, clearToken and selectMethod all compare against it and overwrite it, so
     * they share one 1.5-second window: a getPaymentTokens call 1 s after a pay is ignored.
     */
    @Volatile
    private var lastClickTime: Long = 0L

    // Token manager
    private val localAuthToken: String
        get() {
        // The token is stored per user id. With no stored option, the lookup key is an empty
        // string, and a missing token becomes an empty string.
        val tokenManager = coreComponent.tokenManager
        // An empty result makes the callers of getAuthToken skip token loading, because they all
        // require a non-empty token.
        return tokenManager.loadToken(storedOption?.userId ?: "").orEmpty()
    }

    /**
     * Reads paymentOption, which throws when neither a stored nor an api-client option exists. The
     * removal result goes to an empty listener, so it is ignored.
     */
    private fun clearLocalToken() {
        // Companion.coreComponent resolves to the registered instance's token manager through
        // getInstance().
        Companion.coreComponent.tokenManager.removeToken(paymentOption.userId, TokenManagerListener { })
    }

    // Context wrapper
    private var contextWrapper: Context? = null

    // Progress dialog
    private var progressDialog: AlertDialog? = null

  /**
   * Starts the host activity from the application, in a new task, for the calls that come without
   * an activity (see navigate).
   */
  private var router: PaymentFlowRouter? = PaymentFlowRouter { route ->
    with(Intent(application, WellarenPaymentSDKActivity::class.java)) {
      // WellarenPaymentSDKActivity reads the route back under this key.
      putExtra(NAVIGATION_OPTION_EXTRA, route)
      // Required here because the intent is started from the application context, which has no
      // task of its own.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      application.startActivity(this)
    }
  }
  private var addTokenListener: TokenManagerListener? = null

  /**
   * Both callbacks of this listener are empty, so any removal it is given to ends without effect.
   */
  init {
    addTokenListener = object : TokenManagerListener {

      override fun onRemoveSuccess() {
      }

      override fun onRemoveFailed(throwable: Throwable) {
      }
    }
  }

  /**
   * The cast throws if the application context is not an Application. Assigning sdkInstance here
   * has no lock and no null check, so this path replaces an instance made earlier by
   * initialize(Application, …).
   */
  private constructor(context: Context, merchant: WellarenMerchant) : this(context.applicationContext as Application, merchant) {
    sdkInstance = this
  }

    /**
     * Chosen by the five-argument calls in process, because its cashAmount has no default. Item
     * code and transaction type are read from the stored option, with UNKNOWN when no option or
     * type is stored. The result is the bank list itself, not a copied method.
     */
    private fun getBanks(
        method: PaymentMethod,
        itemCode: String = "",
        transactionType: Int,
        bankCode: String = "",
        cashAmount: Double?
    ): Single<List<Bank>> =
        // Banks are only loaded for methods that support them
        Single.fromCallable { method.supportMethod != null }.flatMap {
            // fromCallable postpones the supportMethod check until subscription, so the check and
            // the network call run on the subscriber's scheduler.
            if (it) {
                interactor.getBanks(
                    storedOption?.itemCode,
                    storedOption?.transactionType?.value ?: SDKTransactionType.UNKNOWN.value,
                    bankCode,
                    method,
                    cashAmount
                )
            } else {
                // A method without supportMethod yields an empty list, which the preset-bank
                // branches of process then reject with InvalidParameterException because the size
                // is not 1.
                Single.just(listOf())
            }
        }

  /**
   * Calls with four arguments (loadSupportedTokens and pay with an amount) resolve to this
   * overload. It returns the method unchanged when it has no supported banks, or otherwise a copy
   * that carries the loaded banks.
   */
  fun getBanks(method: PaymentMethod,
               itemCode: String, transactionType: Int,
               bankCode: String?, accessToken: String? = null): Single<PaymentMethod> =
    Single.fromCallable { method.hasSupportedBanks }
      .flatMap { hasSupportedBanks ->
        if (hasSupportedBanks) {
          // A null bank code is sent as empty, and no cash amount is passed.
          interactor.getBanks(itemCode, transactionType, bankCode.orEmpty(), method, null)
            .map { banks -> method.copy(banks = banks) }
        } else {
          Single.just(method)
        }
      }

    /**
     * Dismisses progress and logs the error before anything else. Known exceptions finish with
     * code 10001, and WellarenException keeps its own code. Any other error shows a blocking alert
     * that finishes when confirmed. Once the activity is collected, nothing beyond the log
     * happens.
     */
    private fun handleError(e: Throwable) {
        // Dismissing comes first, so the progress dialog never stays over the alert or the host
        // after a failure.
        progressDialog?.dismiss()
        Ln.ww(tag, e)
        // Also returns when no activity was ever stored, so errors from flows that never store one
        // stop at the log and reach no listener.
        val activity = activityReference?.get() ?: return
        // Shows the message and reports it once the user confirms
        val showErrorAlert = { resultCode: Int, message: String? ->
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    finish(null, resultCode, ResponseObject(10001, null, message))
                }
                .show()
        }
        // The installment exceptions are matched before the general WellarenException branch.
        when (e) {
            is InvalidParameterException -> {
                // The listener receives RESULT_OK with code 10001 and the message
                // "WellarenPaymentSDK: InvalidParameterException", since tag is the class's simple
                // name.
                finish(
                    null,
                    Activity.RESULT_OK,
                    ResponseObject(10001, null, "$tag: InvalidParameterException")
                )
            }
            is InvalidMinAmountInstallment -> {
                // Reported with RESULT_OK and code 10001, like the other known cases. Only the
                // message differs.
                finish(
                    null,
                    Activity.RESULT_OK,
                    ResponseObject(
                        10001,
                        null,
                        when {
                            // An empty bank name selects the generic text. Otherwise the bank name
                            // and the amount formatted with the activity's resources are filled
                            // in. contextWrapper is set only by the public pay that takes an
                            // activity, so on other paths this message is null.
                            e.bankName.isEmpty() -> contextWrapper?.getString(StringRes.installmentMinAmountInvalid)
                            else -> contextWrapper?.getString(
                                StringRes.installmentMinAmountBankInvalid,
                                e.bankName,
                                CurrencyUtils.format(activity.resources, e.minAmount)
                            )
                        }
                    )
                )
            }
            is InvalidMaxAmountInstallment -> {
                // Mirrors the minimum-amount case, using maxAmount and the max-amount strings.
                finish(
                    null,
                    Activity.RESULT_OK,
                    ResponseObject(
                        10001,
                        null,
                        when {
                            // Same choice as above: the generic text for an empty bank name,
                            // otherwise the bank name with the formatted maximum amount.
                            e.bankName.isEmpty() -> contextWrapper?.getString(StringRes.installmentMaxAmountInvalid)
                            else -> contextWrapper?.getString(
                                StringRes.installmentMaxAmountBankInvalid,
                                e.bankName,
                                CurrencyUtils.format(activity.resources, e.maxAmount)
                            )
                        }
                    )
                )
            }
            is InvalidPeriodInstallment -> {
                // The period message takes no arguments, so the bank and period carried by the
                // exception are not shown.
                finish(
                    null,
                    Activity.RESULT_OK,
                    ResponseObject(
                        10001,
                        null,
                        contextWrapper?.getString(
                            StringRes.installmentPeriodInvalid
                        )
                    )
                )
            }
            is WellarenException -> {
                // Here the exception's own code replaces 10001, and its message is resolved
                // against the application's base context, not contextWrapper.
                finish(
                    null,
                    Activity.RESULT_OK,
                    ResponseObject(
                        e.code,
                        null,
                        WellarenException.getMessage(e, application.baseContext)
                    )
                )
            }
            else -> showErrorAlert(Activity.RESULT_OK, contextWrapper?.getString(StringRes.generalError))
        }
    }

    /**
     * Replaces any earlier listener. Only the weak reference is kept.
     */
    private fun setOnPaymentCompleteListener(listener: OnWellarenPaymentCompleteListener) {
        onPaymentCompleteListener = WeakReference(listener)
    }

    /**
     * Ends a flow right after a pre-order without opening a screen. It is only used for cash on
     * delivery, with resultCode 10502.
     */
    private fun completeAfterCreatePreOrder(
            resultCode: Int,
            method: PaymentMethod,
            response: CreatePreOrderResponse
    ) {
        // Dismiss progress dialog
        progressDialog?.dismiss()
        // The customer email comes from the stored option. All other fields come from the
        // pre-order response, plus the method's value.
        val data = ResponseData.create(
                customerEmail = storedOption?.customerEmail,
                orderId = response.orderId,
                paymentCode = response.paymentCode,
                finalAmount = response.cashAmount,
                expiryDate = response.paymentExpired,
                paymentMethod = method.value
        )
        // The arguments cross over. The listener's resultCode is RESULT_CANCELED (0), and the
        // resultCode passed in becomes the response code, so cash on delivery reports (0,
        // ResponseObject(10502, data)).
        finish(null, Activity.RESULT_CANCELED, ResponseObject(resultCode, data))
    }

    /**
     * Dismisses progress and starts WellarenPaymentSDKActivity with the route under
     * NAVIGATION_OPTION_EXTRA. Nothing is launched once the activity is collected.
     */
    private fun navigate(route: PaymentRoute) {
        // Done before launching, so no dialog is left over the host activity.
        progressDialog?.dismiss()
        // The calls that take no activity (pay with an amount, payWithApp and payWithToken with
        // the option first) start the host through the router instead.
        if (activityReference == null) {
            // router is created with the instance and never set to null in the code shown, so this
            // path always launches in a new task from the application.
            router?.navigate(route)
            return
        }
        // A reference whose activity was collected is treated differently from a missing one:
        // nothing is launched and nothing is reported.
        val activity = activityReference?.get() ?: return
        with(Intent(activity, WellarenPaymentSDKActivity::class.java)) {
            putExtra(NAVIGATION_OPTION_EXTRA, route)
            // No NEW_TASK flag is needed, because the start comes from an activity context.
            activity.startActivity(this)
        }
    }

    /**
     * The fixed JVM name matches the mangled name the Kotlin compiler gives internal members, so
     * Java code in the same module can call it.
     */
    @JvmName("finish\$payment_sdk_proRelease")
    internal fun finish(activity: Activity?, resultCode: Int, response: ResponseObject?) {
        // An empty user id or token below skips saving the token.
        val userId = storedOption?.userId ?: ""
        // Only a response whose data carries an auth token can save one.
        val authToken = response?.data?.authToken ?: ""
        // The api client's option is cleared before the listener runs, but storedOption keeps it,
        // so paymentOption still resolves afterwards.
        Companion.coreComponent.apiClient.paymentOption = null
        // Both values must be non-empty. Then the token is saved for that user and blanked in the
        // copy handed to the listener, so a later LOCAL lookup finds it while the caller never
        // sees it.
        if (userId.isNotEmpty() && authToken.isNotEmpty()) {
            coreComponent.tokenManager.saveToken(userId, authToken)
            // The saved token is not handed to the listener
            onPaymentCompleteListener?.get()?.onPaymentComplete(resultCode, response?.copy(data = response.data?.copy(authToken = "")))
        } else {
            // Other results reach the listener as they are, including a null response.
            onPaymentCompleteListener?.get()?.onPaymentComplete(resultCode, response)
        }
        // The activity result is always RESULT_OK whatever resultCode was reported. SDK-side
        // callers pass a null activity, so for them only the listener call happens.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * token is only a constructor parameter, so the selection does not keep it. A selection made
     * before any pre-order exists (payWithToken with the option first) has no token and no
     * response.
     */
    private class PaymentSelection(
        val order: Order,
        token: PaymentToken?,
        val paymentMethod: PaymentMethod,
        val response: CreatePreOrderResponse?
    ) {
        /**
         * Used by the public payWithToken, before any pre-order exists. The null response sends
         * navigateToCustomerInfo straight to OrderRoute.
         */
        constructor(order: Order, method: PaymentMethod) : this(order, null, method, null)
    }

    /**
     * A selectMethod call waiting for the choice made in SelectPaymentMethodDialog.
     * PaymentSelectedListener reads these fields from Java: this$0 finishes a cancel, the others
     * start pay again with the chosen method.
     */
    class PendingPayment(
        @JvmField val `this$0`: WellarenPaymentSDK,
        @JvmField val context: FragmentActivity,
        @JvmField val value: Any?,
        @JvmField val option: PaymentOption,
        @JvmField val extra: OnWellarenPaymentCompleteListener
    )

    /**
     * Turns a selection into the first screen of the token flow. With a saved card it goes to a
     * contact-entry, fee or order screen, and without one to the payment URL screen.
     */
    private fun navigateToCustomerInfo(selection: PaymentSelection) {
        // Without a pre-order the method list opens on the selected method; the pre-order is
        // created there once a saved card is picked.
        if (selection.response == null) {
            navigate(PaymentRoute.OrderRoute(selection.order, selection.paymentMethod, null))
            return
        }
        /**
         * Only a Token method with at least one saved card takes the card path, and only its first
         * card is used.
         */
        val paymentToken = (selection.paymentMethod as? PaymentMethod.Token)?.paymentTokens?.firstOrNull()
        if (paymentToken != null) {
            // The card's bank may be null. Then there are no card settings and the flow falls
            // through to OrderRoute with the pre-order.
            val bank = paymentToken.bank
            val cardSetting = bank?.cardSettings?.firstOrNull()
            // Built from the saved card's holder, type, number and bank code. Missing values
            // become empty strings, and the CVV is always left empty.
            val cardInfo = CardInfo.Builder()
                .cardHolderName(paymentToken.bankHolder ?: "")
                .cardType(paymentToken.cardType)
                .cardNumber(paymentToken.bankNumber ?: "")
                .bankCode(paymentToken.bankCode ?: "")
                .cvv("")
                .build()
            // May be null when no option is stored. It is then passed to TokenizationInfo as is.
            val userId = storedOption?.userId
            // getAuthToken picks the token by merchant token type. For a CLIENT-type method it
            // also removes the locally saved token at this point.
            val tokenizationInfo = TokenizationInfo.create(
                token = getAuthToken(selection.paymentMethod),
                singleToken = paymentToken.paymentTokenId,
                userId = userId,
                merchantCode = getInstance().wellarenMerchant.merchantId,
                tokenType = paymentToken.tokenType
            )
            // Only the first card setting of the bank is consulted.
            if (cardSetting != null) {
                val inputCards = InputCardField.get(
                    cardSetting.bankSettings,
                    cardSetting.requiredBankSettings
                )
                // Email and phone are looked up among the fields the first card setting enables.
                val emailField = inputCards.firstOrNull { it.inputField == InputField.EMAIL }
                val phoneField = inputCards.firstOrNull { it.inputField == InputField.PHONE_NO }
                // Contact fields still have to be filled in by the customer
                if (emailField != null || phoneField != null) {
                    navigate(
                        PaymentRoute.TokenRoute(
                            paymentToken,
                            selection.response,
                            cardInfo,
                            tokenizationInfo,
                            selection.paymentMethod
                        )
                    )
                    return
                }
                // When no contact field is needed, the bank fee is fetched first. That way the fee
                // screen opens with the contact taken from the option, shown as hidden fields.
                interactor.getPaymentFees(
                    cardInfo,
                    storedOption?.transactionType?.value,
                    storedOption?.itemCode.orEmpty(),
                    paymentToken.tokenType?.value,
                    selection.response.cashAmount
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { bankFees ->
                            navigate(
                                PaymentRoute.TokenBankFeeRoute(
                                    paymentToken,
                                    selection.response,
                                    cardInfo,
                                    tokenizationInfo,
                                    selection.paymentMethod,
                                    bankFees,
                                    CustomerContact.Builder()
                                        .email(storedOption?.customerEmail.orEmpty())
                                        .showEmail(false)
                                        .phone(storedOption?.customerPhone.orEmpty())
                                        .showPhone(false)
                                        .build()
                                )
                            )
                        },
                        {
                            // A failed fee lookup goes to the contact-entry screen instead of
                            // handleError, so the customer can still continue.
                            navigate(
                                PaymentRoute.TokenRoute(
                                    paymentToken,
                                    selection.response,
                                    cardInfo,
                                    tokenizationInfo,
                                    selection.paymentMethod
                                )
                            )
                        }
                    )
                    .addTo(getInstance().disposable)
                // Without this return, OrderRoute below would launch as well.
                return
            }
            // Reached when the card's bank has no card settings.
            navigate(
                PaymentRoute.OrderRoute(
                    selection.order,
                    selection.paymentMethod,
                    selection.response
                )
            )
        } else {
            // Methods other than Token, and Token methods without saved cards, go to the payment
            // URL screen. The third argument is always an empty string in this file.
            navigate(
                PaymentRoute.PaymentUrlRoute(
                    selection.paymentMethod,
                    selection.response,
                    ""
                )
            )
        }
    }

    /**
     * Returns null when the method, its supportMethod or its merchantTokenType is null, and also
     * for any token type other than LOCAL and CLIENT.
     */
    internal fun getAuthToken(method: PaymentMethod?): String? =
        when (method?.supportMethod?.merchantTokenType ?: return null) {
            // LOCAL reads the token saved by finish for the stored user id, and gives an empty
            // string when none is saved.
            MerchantTokenType.LOCAL -> localAuthToken
            // CLIENT uses the option's token and removes the locally saved one on every call, so a
            // later LOCAL lookup for the same user finds nothing.
            MerchantTokenType.CLIENT -> {
                clearLocalToken()
                clientAuthToken
            }
            else -> null
        }

    /**
     * Picks the first route for the loaded methods. Several (or zero) methods open the method
     * list. A single method is sorted by type: QR, the pre-order types, then bank methods split by
     * isInternal and by whether a bank code is preset.
     */
    private fun process(
        list: List<PaymentMethod>,
        option: PaymentOption,
        order: Order
    ) {
        // An empty list also takes this branch and opens the list screen with no methods.
        if (list.size != 1) {
            navigate(PaymentRoute.OrderMethodsRoute(order, list))
            return
        }
        val method = list.first()
        val bankCode = option.bankCode
        when {
            // An internal QR method needs its QR settings before the pre-order, because the
            // default payment system is chosen from those settings. An external one creates the
            // pre-order directly.
            method is PaymentMethod.QRCode -> {
                when {
                    method.isInternal -> interactor
                        .getQrSettings(method, order)
                        .flatMap { settings: QrSettingResponse ->
                            interactor
                                .createPreOrder(
                                    option.service,
                                    paymentMethod = method,
                                    order = order,
                                    paymentSystem = interactor.getDefaultPaymentSystem(settings.paymentSystems)
                                )
                                // Keep the QR settings together with the pre-order
                                .map { settings to it }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val settings = it.first
                            val response = it.second
                            // An empty or null QR list ends in handleError with
                            // EmptyQRListException. A non-empty one opens the payment-system
                            // screen, with the method copied to carry the returned QRs.
                            if (!response.supportedQRs.isNullOrEmpty()) {
                                // Navigate to QR payment
                                navigate(
                                    PaymentRoute.PaymentSystemsRoute(
                                        method.copy(
                                            supportedQRs = response.supportedQRs
                                        ),
                                        order,
                                        response,
                                        settings.paymentSystems ?: emptyList()
                                    )
                                )
                            } else {
                                // Handle error
                                handleError(EmptyQRListException.INSTANCE)
                            }
                        }, {
                            handleError(it)
                        }).addTo(disposable)
                    // The external QR method goes to the URL screen even when the returned QR list
                    // is empty, since orEmpty turns a null list into an empty one.
                    !method.isInternal -> interactor.createPreOrder(option.service, paymentMethod = method, order = order)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            // Navigate to QR payment
                            navigate(
                                PaymentRoute.PaymentUrlRoute(
                                    method.copy(
                                        supportedQRs = response.supportedQRs.orEmpty()
                                    ),
                                    response,
                                    ""
                                )
                            )
                        }, {
                            handleError(it)
                        })
                        .addTo(disposable)
                }
            }
            // These six types share one pre-order call. The when inside the subscriber picks the
            // route from the response.
            method is PaymentMethod.EWallet
                    || method is PaymentMethod.AppToApp
                    || method is PaymentMethod.PayAtStore
                    || method is PaymentMethod.PayTransfer
                    || method is PaymentMethod.CashOnDelivery
                    || method is PaymentMethod.SamsungPay -> interactor
                .createPreOrder(option.service, paymentMethod = method, order = order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (method) {
                        is PaymentMethod.EWallet -> {
                            // E-wallets go straight to the payment URL screen.
                            navigate(
                                PaymentRoute.PaymentUrlRoute(
                                    method,
                                    response,
                                    ""
                                )
                            )
                        }
                        is PaymentMethod.PayAtStore -> {
                            // Pay at store needs no further input, so the pre-order response
                            // itself is shown.
                            navigate(PaymentRoute.ResponseRoute(response))
                        }
                        is PaymentMethod.AppToApp -> {
                            // An app-to-app method without returned apps fails with
                            // EmptyAppListException. Otherwise the order screen opens with the
                            // method copied to carry those apps.
                            if (!response.supportedApps.isNullOrEmpty()) {
                                navigate(
                                    PaymentRoute.OrderRoute(
                                        order,
                                        method.copy(supportedApps = response.supportedApps.orEmpty()),
                                        response
                                    )
                                )
                            } else {
                                // Handle error
                                handleError(EmptyAppListException.INSTANCE)
                            }
                        }
                        is PaymentMethod.CashOnDelivery -> {
                            // Cash on delivery finishes at once through
                            // completeAfterCreatePreOrder with response code 10502.
                            completeAfterCreatePreOrder(10502, method, response)
                        }
                        is PaymentMethod.SamsungPay -> {
                            // An internal method of this type fails with
                            // InternalUnsupportedException, after the pre-order has already been
                            // created.
                            if (method.isInternal) {
                                handleError(InternalUnsupportedException.INSTANCE)
                            } else {
                                navigate(PaymentRoute.PaymentUrlRoute(method, response, ""))
                            }
                        }
                        is PaymentMethod.PayTransfer -> {
                            // Pay-by-transfer needs returned QRs. Without them it fails with
                            // EmptyQRListException, like an internal QR method.
                            if (!response.supportedQRs.isNullOrEmpty()) {
                                navigate(
                                    PaymentRoute.MethodRoute(
                                        method.copy(
                                            supportedQRs = response.supportedQRs.orEmpty()
                                        ),
                                        response
                                    )
                                )
                            } else {
                                // Handle error
                                handleError(EmptyQRListException.INSTANCE)
                            }
                        }
                        else -> navigate(PaymentRoute.OrderMethodsRoute(order, list))
                    }
                }, {
                    handleError(it)
                })
                .addTo(disposable)
            // Bank-based internal methods. Whether a bank code is preset decides between letting
            // the customer pick a bank and paying with the preset bank right away.
            method.isInternal -> {
                when {
                    // With no preset bank, the banks are loaded and the order screen opens without
                    // a pre-order, so the customer picks the bank there.
                    bankCode.isEmpty() -> {
                        // The fifth argument, the order's cash amount, selects the private
                        // getBanks that returns a plain bank list.
                        getBanks(method, option.itemCode, option.transactionType.value, option.bankCode, order.cashAmount)
                            .map { banks -> method.copy(supportedBanks = banks, createPreOrderResponse = null) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                navigate(
                                    PaymentRoute.OrderRoute(
                                        order,
                                        it,
                                        null
                                    )
                                )
                            }, {
                                handleError(it)
                            })
                            .addTo(disposable)
                    }
                    bankCode.isNotEmpty() -> {
                        // With a preset bank code, the server must return exactly that one bank.
                        // Any other count fails with InvalidParameterException.
                        getBanks(method, option.itemCode, option.transactionType.value, option.bankCode, order.cashAmount)
                            .flatMap {
                                // With one bank, it.none is just that bank's flag negated, so each
                                // installment check tests only the preset bank.
                                if (it.size == 1) {
                                    val bank = it.first()
                                    when {
                                        // The checks run in order minimum, maximum, period, and
                                        // the first failing one decides the error.
                                        method is PaymentMethod.Installment
                                                && it.none { bank -> bank.validMinAmountInstallment } -> Single.error(
                                            InvalidMinAmountInstallment(
                                                bank.bankName,
                                                bank.minAmount.orZero()
                                            )
                                        )
                                        method is PaymentMethod.Installment
                                                && it.none { bank -> bank.validMaxAmountInstallment } -> Single.error(
                                            InvalidMaxAmountInstallment(
                                                bank.bankName,
                                                bank.maxAmount.orZero()
                                            )
                                        )
                                        // The period is compared as text, and 0 or less skips the
                                        // check. For example, period 6 against periods ["3", "12"]
                                        // fails with InvalidPeriodInstallment(bankName, "6").
                                        method is PaymentMethod.Installment
                                                && option.period > 0
                                                && bank.periods.none { period -> period == "${option.period}" } -> Single.error(
                                            InvalidPeriodInstallment(
                                                bank.bankName,
                                                "${option.period}"
                                            )
                                        )
                                        else -> interactor
                                            .createPreOrder(
                                                option.service,
                                                bank.bankCode,
                                                method,
                                                order,
                                                (method as? PaymentMethod.Token)?.singlePaymentToken,
                                                getAuthToken(method)
                                            )
                                            .map { response ->
                                                Triple(
                                                    response,
                                                    method.copy(supportedBanks = it, createPreOrderResponse = null),
                                                    bank
                                                )
                                            }
                                    }
                                } else {
                                    // Reported by handleError as code 10001 with the
                                    // InvalidParameterException message.
                                    Single.error(InvalidParameterException())
                                }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The Triple keeps the bank, because its isInternal flag picks the
                                // route.
                                val (response, paymentMethod, bank) = it
                                navigate(
                                    when {
                                        // Token methods open the order screen with the pre-order,
                                        // so the customer can confirm the saved card there.
                                        paymentMethod is PaymentMethod.Token -> PaymentRoute.OrderRoute(
                                            order,
                                            paymentMethod,
                                            response
                                        )
                                        // An internal bank gets the method-response screen. Any
                                        // other bank gets the payment URL screen.
                                        bank.isInternal -> PaymentRoute.MethodResponseRoute(
                                            paymentMethod,
                                            response
                                        )
                                        else -> PaymentRoute.PaymentUrlRoute(
                                            paymentMethod,
                                            response,
                                            ""
                                        )
                                    }
                                )
                            }, {
                                handleError(it)
                            })
                            .addTo(disposable)
                    }
                }
            }
            // The external counterpart of the branch above. It differs in passing the method's
            // paymentToken instead of singlePaymentToken, and in having no internal-bank route.
            !method.isInternal -> {
                when {
                    bankCode.isEmpty() -> {
                        // As in the internal branch, the order screen opens without a pre-order so
                        // that a bank can be chosen.
                        getBanks(method, option.itemCode, option.transactionType.value, option.bankCode, order.cashAmount)
                            .map { banks -> method.copy(supportedBanks = banks, createPreOrderResponse = null) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                navigate(
                                    PaymentRoute.OrderRoute(
                                        order,
                                        it,
                                        null
                                    )
                                )
                            }, {
                                handleError(it)
                            })
                            .addTo(disposable)
                    }
                    bankCode.isNotEmpty() -> {
                        // The same exactly-one-bank rule and installment checks as the internal
                        // branch.
                        getBanks(method, option.itemCode, option.transactionType.value, option.bankCode, order.cashAmount)
                            .flatMap {
                                // Any count other than one ends in InvalidParameterException
                                // below.
                                if (it.size == 1) {
                                    val bank = it.first()
                                    when {
                                        // As above, the order is minimum, maximum, then period.
                                        method is PaymentMethod.Installment
                                                && it.none { bank -> bank.validMinAmountInstallment } -> Single.error(
                                            InvalidMinAmountInstallment(
                                                bank.bankName,
                                                bank.minAmount.orZero()
                                            )
                                        )
                                        method is PaymentMethod.Installment
                                                && it.none { bank -> bank.validMaxAmountInstallment } -> Single.error(
                                            InvalidMaxAmountInstallment(
                                                bank.bankName,
                                                bank.maxAmount.orZero()
                                            )
                                        )
                                        // A period of 0 or less skips the check. Otherwise the
                                        // period's text must appear in the bank's periods.
                                        method is PaymentMethod.Installment
                                                && option.period > 0
                                                && bank.periods.none { period -> period == "${option.period}" } -> Single.error(
                                            InvalidPeriodInstallment(
                                                bank.bankName,
                                                "${option.period}"
                                            )
                                        )
                                        else -> interactor
                                            .createPreOrder(
                                                option.service,
                                                bank.bankCode,
                                                method,
                                                order,
                                                (method as? PaymentMethod.Token)?.paymentToken,
                                                getAuthToken(method)
                                            )
                                            .map { response ->
                                                response to method.copy(supportedBanks = it, createPreOrderResponse = null)
                                            }
                                    }
                                } else {
                                    // Reported by handleError as code 10001.
                                    Single.error(InvalidParameterException())
                                }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Only the response and method are kept, because the route here
                                // does not depend on the bank.
                                val (response, paymentMethod) = it
                                navigate(
                                    when {
                                        // Token methods open the order screen, and everything else
                                        // the payment URL screen.
                                        paymentMethod is PaymentMethod.Token -> PaymentRoute.OrderRoute(
                                            order,
                                            paymentMethod,
                                            response
                                        )
                                        else -> PaymentRoute.PaymentUrlRoute(
                                            paymentMethod,
                                            response,
                                            ""
                                        )
                                    }
                                )
                            }, {
                                handleError(it)
                            })
                            .addTo(disposable)
                    }
                }
            }
        }
    }

    /**
     * Loads saved cards into the Token method when it can, then shows SelectPaymentMethodDialog
     * with the order and the methods. Errors go to handleError, which needs a stored activity.
     */
    private fun <T> processWithSelectMethod(
        list: List<PaymentMethod>,
        activity: FragmentActivity,
        data: T,
        paymentOption: PaymentOption,
        listener: OnWellarenPaymentCompleteListener
    ) {
        // The Token method is removed again below when the server returns no tokens for
        // the user. The filter compares by identity, so only this instance is dropped.
        val tokenMethod = list.firstOrNull { it.type == PaymentMethod.TOKEN_TYPE }
        // Saved cards are loaded only when the user id and the auth token for the Token method are
        // both non-empty.
        val userId = paymentOption.userId
        // For a CLIENT-type Token method, this lookup also removes the locally saved token.
        val authToken = getInstance().getAuthToken(tokenMethod).orEmpty()
        (if (tokenMethod != null && userId.isNotEmpty() && authToken.isNotEmpty()) {
            // Identity comparison keeps every other method untouched, even methods that are equal
            // by value.
            getInstance().interactor.getPaymentTokens(userId, authToken, list)
                .map { tokens -> if (tokens.isEmpty()) list.filter { it !== tokenMethod } else list.map { if (it === tokenMethod) (it as PaymentMethod.Token).copy(paymentTokens = tokens) else it } }
        } else {
            // Without a Token method, user id or auth token, the list is shown as the server
            // returned it.
            Single.just(list)
        })
            .map { methods -> ArrayList(methods) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ methods: ArrayList<PaymentMethod> ->
                // Dismiss progress
                getInstance().progressDialog?.dismiss()
                // Show select payment method
                val order = getInstance().wellarenMerchant.converter?.convert(data) as Order
                // The order is converted again from the merchant data. A null converter or a
                // non-Order result makes the cast throw inside the subscriber.
                Companion.coreComponent.apiClient.order = order
                // The dialog reads the order and the methods back under these two argument keys.
                with(SelectPaymentMethodDialog()) {
                    arguments = with(Bundle()) {
                        putParcelable("py_payment_select_method_order", order)
                        putParcelableArrayList("py_payment_select_method_methods", methods)
                        this
                    }
                    // The chosen method re-enters the public pay, which applies the same
                    // 1.5-second check against the time selectMethod recorded. The new option
                    // holds only that method, with the bank, token wrapper or app code if given.
                    // A cancel finishes with code 2.
                    paymentListener = PaymentSelectedListener(PendingPayment(getInstance(), activity, data, paymentOption, listener))
                    // The dialog is tagged with its simple class name in the activity's fragment
                    // manager.
                    show(activity.supportFragmentManager, SelectPaymentMethodDialog::class.java.simpleName)
                }
            }, { error ->
                getInstance().handleError(error)
            }).addTo(getInstance().disposable)
    }

  /**
   * openPayment's path into the selection dialog. It needs the FragmentActivity stored by
   * openPayment, and only PaymentMethod elements of the list are offered.
   */
  private fun <T> processWithSelectMethod(methods: List<T>,
                                          paymentRequest: PaymentRequest,
                                          sender: Any?, option: PaymentOption,
                                          listener: OnWellarenPaymentCompleteListener) {
    // The progress dialog shown by openPayment is dismissed here, before any early return.
    progressDialog?.dismiss()
    // The request's methods are offered in the same selection dialog as selectMethod's, on the
    // activity openPayment stored; sender is the merchant data the converter turns into an Order.
    val activity = activityReference?.get() as? FragmentActivity
    // When the stored activity is gone or is not a FragmentActivity, the listener gets (-1,
    // ResponseObject(-1, null)) at once and no dialog opens.
    if (activity == null) {
      listener.onPaymentComplete(-1, ResponseObject(-1, null))
      return
    }
    // Registered only here on this path, so handleError and finish report to this listener.
    setOnPaymentCompleteListener(listener)
    // Elements that are not PaymentMethod are dropped silently, and sender becomes the data the
    // converter turns into an Order.
    processWithSelectMethod(methods.filterIsInstance<PaymentMethod>(), activity, sender, option, listener)
  }

    /**
     * Prefers the stored option and falls back to the api client's. requireNotNull throws when
     * neither is set.
     */
    var paymentOption: PaymentOption
        get() = requireNotNull(storedOption ?: coreComponent.apiClient.paymentOption)
        /**
         * Writes only storedOption. Callers that also need the api client to see the option assign
         * it separately.
         */
        private set(value) {
            storedOption = value
        }

    @Keep
    companion object {

        /**
         * Key under which every launch path puts the PaymentRoute.
         */
        const val NAVIGATION_OPTION_EXTRA = "pm_navigation_extra"

        /**
         * Used as the log tag and in the InvalidParameterException message built by handleError.
         */
        private val tag = WellarenPaymentSDK::class.java.simpleName

        /**
         * Volatile so that the double-checked null test in initialize sees writes made by other
         * threads.
         */
        @Volatile
        private var sdkInstance: WellarenPaymentSDK? = null

        /**
         * Throws IllegalArgumentException with this message while no instance is registered, and
         * so does every entry point that goes through it.
         */
        @JvmStatic
        fun getInstance(): WellarenPaymentSDK = requireNotNull(sdkInstance) {
            "WellarenPaymentSDK has to be initialized before using. " +
                    "Call `WellarenPaymentSDK.initialize()` in your Application."
        }

        // Kotlin callers read the instance as a property; Java calls getInstance().
        val instance: WellarenPaymentSDK
            /**
             * Without this name the property's getter would clash on the JVM with getInstance()
             * above.
             */
            @JvmName("requireInstance")
            get() = getInstance()

        /**
         * Typed as ServiceLocator, so callers see only that interface of the instance's
         * CoreComponent.
         */
        @JvmStatic
        internal val coreComponent: ServiceLocator
            /**
             * The fixed JVM name matches the mangled name of an internal member, so Java code in
             * the module can reach it.
             */
            @JvmName("getCoreComponent\$payment_sdk_proRelease")
            get() = getInstance().coreComponent

        // For the Kotlin callers that spell the getter out.
        internal fun getCoreComponent(): ServiceLocator = coreComponent

        /**
         * Double-checked locking: only the first call creates the instance. Later calls, even with
         * a different merchant, are ignored.
         */
        @JvmStatic
        fun initialize(application: Application, wellarenMerchant: WellarenMerchant) {
            // The unlocked check keeps calls after the first from taking the lock.
            if (sdkInstance == null) {
                synchronized(WellarenPaymentSDK::class.java) {
                    // Checked again under the lock, so two threads racing past the first check
                    // create only one instance.
                    if (sdkInstance == null) {
                        sdkInstance = WellarenPaymentSDK(application, wellarenMerchant)
                    }
                }
            }
        }

    /**
     * Unlike the overload above, this always builds a new instance and, through the secondary
     * constructor, replaces the registered one without taking the lock.
     */
    @JvmStatic
    fun initialize(context: Context, merchant: WellarenMerchant): WellarenPaymentSDK {
      return WellarenPaymentSDK(context, merchant)
    }

        /**
         * Pays with an app-to-app method whose app code is preset. A pre-order already attached to
         * the method is reused. Otherwise promotions are fetched first and their result is not
         * used beyond sequencing the pre-order.
         */
        @JvmStatic
        @Synchronized
        private fun payWithApp(
            activity: Activity,
            order: Order,
            option: PaymentOption
        ) {
            // The cast throws unless the first method is AppToApp. The public pay calls this only
            // for a single AppToApp method with an app code.
            val method = option.paymentMethods.first() as PaymentMethod.AppToApp
            (method.createPreOrderResponse?.let { Single.just(it) }
                ?: getInstance().interactor
                    .fetchPromotions(PromotionSettingRequest(order.orderInfo, order.checksum), option.paymentMethods)
                    .flatMap {
                        getInstance().interactor.createPreOrder(option.service, paymentMethod = method, order = order)
                    }
                    )
                .flatMap { response ->
                    if (response.supportedApps.isNullOrEmpty()) {
                        Single.error(EmptyAppListException.INSTANCE)
                    } else {
                        Single.just(response)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    getInstance().navigate(PaymentRoute.PaymentUrlRoute(method, response, ""))
                }, { throwable ->
                    getInstance().handleError(throwable)
                })
                .addTo(getInstance().disposable)
        }

        /**
         * Pays with the saved card the wrapper names. Promotions come first, then the Token method
         * is filled with that card and its bank, then the pre-order, and navigateToCustomerInfo
         * picks the screen.
         */
        @JvmStatic
        @Synchronized
        private fun payWithToken(order: Order, option: PaymentOption, wrapper: TokenWrapper) {
            // The first promoted method is cast to Token, which throws unless the promotions keep
            // it in first place.
            getInstance().interactor
                .fetchPromotions(PromotionSettingRequest(order.orderInfo, order.checksum), option.paymentMethods)
                .flatMap { methods -> tokenMethodWith(methods.first() as PaymentMethod.Token, methods, option, order, wrapper) }
                .flatMap { method ->
                    val token = method.paymentTokens.first { it.paymentTokenId == wrapper.paymentTokenId }
                    // first { } throws NoSuchElementException when the wrapper's card is not among
                    // the user's tokens, and handleError then shows the general error alert.
                    getInstance().interactor
                        .createPreOrder(
                            option.service,
                            paymentMethod = method,
                            order = order,
                            paymentToken = method.singlePaymentToken,
                            authToken = getInstance().getAuthToken(method)
                        )
                        .map { response -> PaymentSelection(order, token, method, response) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ selection ->
                    getInstance().navigateToCustomerInfo(selection)
                }, {
                    getInstance().handleError(it)
                })
                .addTo(getInstance().disposable)
        }

        /**
         * The Token method the method list gives has no saved cards: this loads the user's
         * (paymenttoken) and the banks (GetSupportedBank) and keeps the wrapper's card with its bank.
         */
        private fun tokenMethodWith(method: PaymentMethod.Token, methods: List<PaymentMethod>, option: PaymentOption,
                                    order: Order, wrapper: TokenWrapper): Single<PaymentMethod.Token> = Single.zip(
            getInstance().interactor.getPaymentTokens(option.userId, getInstance().getAuthToken(method).orEmpty(), methods),
            getInstance().interactor.getBanks(option.itemCode, option.transactionType.value, "", method, order.cashAmount),
            BiFunction { tokens: List<PaymentToken>, banks: List<Bank> ->
                method.copy(banks = banks, paymentTokens = tokens.filter { it.paymentTokenId == wrapper.paymentTokenId }
                    .map { token -> token.copy(bank = banks.firstOrNull { it.bankCode.equals(token.bankCode, true) }) })
            })

        /**
         * Posted to the UI thread. Each call overwrites the stored dialog, so only the latest one
         * is dismissed by later calls.
         */
        private fun showProgressDialog(activity: Activity) {
            activity.runOnUiThread {
                // Not cancelable, so the dialog stays until the flow dismisses it.
                getInstance().progressDialog = AlertDialog.Builder(activity)
                    .setView(ProgressBar(activity))
                    .setCancelable(false)
                    .show()
            }
        }

        /**
         * Builds a new option that keeps the caller's settings but offers only the given methods.
         * The bank code comes only from bank, so it becomes empty when no bank is passed. The
         * wrapper falls back to the option's own, and an empty s keeps the option's app code.
         */
        fun copy(
            option: PaymentOption,
            list: List<PaymentMethod>,
            bank: Bank? = null,
            wrapper: TokenWrapper? = null,
            s: String = ""
        ): PaymentOption {
            // Every field except bank code, method list, token wrapper and app code is copied
            // unchanged from option.
            return PaymentOption.newBuilder()
                .withLanguage(option.language)
                .withStyleResId(option.styleResId)
                .withCustomerEmail(option.customerEmail)
                .withCustomerPhone(option.customerPhone)
                .withUserId(option.userId)
                .withAuthToken(option.authToken)
                .withBankCode(bank?.bankCode ?: "")
                .withShopId(option.shopId)
                .withItemCode(option.itemCode)
                .withSupportedPaymentMethods(list)
                .withSDKTransactionType(option.transactionType)
                .withPaymentToken(wrapper ?: option.tokenWrapper)
                .withAppCode(if (s.isEmpty()) option.appCode else s)
                .withPeriod(option.period)
                .withService(option.service)
                .build()
        }

        /**
         * The main entry point. It records the listener, activity, option, context wrapper and
         * order, then takes a shortcut for a single Token method with a card id or a single
         * AppToApp method with an app code. Everything else loads methods and goes through
         * process.
         */
        @JvmStatic
        @Synchronized
        fun <T> pay(
            activity: Activity,
            data: T,
            paymentOption: PaymentOption,
            onPaymentComplete: OnWellarenPaymentCompleteListener
        ) {
            // Ignore calls repeated within 1.5 seconds
            if (Math.abs(SystemClock.elapsedRealtime() - getInstance().lastClickTime) < 1500L) {
                // An ignored call gets no callback at all. For example, a call at 11,200 ms after
                // one accepted at 10,000 ms returns here, while one at 11,600 ms goes ahead.
                return
            }
            // Recorded only after the check passes, so ignored calls do not extend the window.
            getInstance().lastClickTime = SystemClock.elapsedRealtime()
            // Stored before any network call, so every later finish reports to this listener.
            getInstance().setOnPaymentCompleteListener(onPaymentComplete)

            // Set before any navigation, so navigate launches from this activity and not through
            // the router.
            getInstance().activityReference = WeakReference(activity)

            // Both stores are needed: storedOption serves this instance, and the api client reads
            // its own copy.
            getInstance().paymentOption = paymentOption
            // finish clears this copy again when the flow ends.
            coreComponent.apiClient.paymentOption = paymentOption
            // Show progress dialog
            showProgressDialog(activity)
            // Init context wrapper
            getInstance().contextWrapper = activity.wrap(paymentOption.language)
            // Decides between the shortcuts below and the general path.
            val methods = paymentOption.paymentMethods
            // A null converter or a non-Order result throws here, after the progress dialog was
            // already requested.
            val order = getInstance().wellarenMerchant.converter?.convert(data) as Order
            // The api client keeps the converted order for the later SDK screens.
            coreComponent.apiClient.order = order
            when {
                // Only a single method can take a shortcut. Any other count loads methods and goes
                // through process.
                methods.size == 1 -> {
                    // The single method is checked against the two shortcuts below.
                    val method = methods.first()
                    // Only the Token shortcut reads the wrapper.
                    val tokenWrapper = paymentOption.tokenWrapper
                    when {
                        // A Token method without a wrapper or with an empty card id falls back to
                        // the general path.
                        method is PaymentMethod.Token
                                && tokenWrapper != null && tokenWrapper.paymentTokenId.isNotEmpty() -> {
                            // Skips process and pays with the saved card directly.
                            payWithToken(order, paymentOption, tokenWrapper)
                        }
                        // Only an app-to-app method is checked for an app code.
                        method is PaymentMethod.AppToApp -> {
                            when {
                                // Without an app code, the general path lets the customer choose
                                // the app.
                                paymentOption.appCode.isNotEmpty() -> payWithApp(activity, order, paymentOption)
                                else -> pay(order, paymentOption)
                            }
                        }
                        else -> pay(order, paymentOption)
                    }
                }
                else -> pay(order, paymentOption)
            }
        }

        /**
         * The general path: it fetches promotions for the option's methods, loads saved cards into
         * the Token method, and hands the list to process on the main thread.
         */
        @JvmStatic
        @Synchronized
        private fun pay(order: Order, option: PaymentOption) {
            // Promotions are keyed by the order's info and checksum. Their result replaces the
            // option's method list.
            getInstance().interactor
                .fetchPromotions(PromotionSettingRequest(order.orderInfo, order.checksum), option.paymentMethods)
                .flatMap { methods -> withTokens(methods, option) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ methods ->
                    getInstance().process(methods, option, order)
                }, { error ->
                    getInstance().handleError(error)
                })
                .addTo(getInstance().disposable)
        }

        /**
         * The methods, the Token method carrying the user's saved cards where the user has an
         * auth token (paymenttoken), as the method list shows them; without one, as they are.
         */
        private fun withTokens(methods: List<PaymentMethod>, option: PaymentOption): Single<List<PaymentMethod>> {
            // Only the first method of the token type is considered, and only if it really is a
            // PaymentMethod.Token.
            val tokenMethod = methods.firstOrNull { it.type == PaymentMethod.TOKEN_TYPE } as? PaymentMethod.Token
            // For a CLIENT-type method, this call also removes the locally saved token.
            val authToken = getInstance().getAuthToken(tokenMethod).orEmpty()
            // Unlike processWithSelectMethod, an empty token list keeps the Token method in place
            // with no cards.
            return if (tokenMethod == null || option.userId.isEmpty() || authToken.isEmpty()) Single.just(methods)
            else getInstance().interactor.getPaymentTokens(option.userId, authToken, methods)
                .map { tokens -> methods.map { if (it === tokenMethod) tokenMethod.copy(paymentTokens = tokens) else it } }
        }

        /**
         * Returns the user's saved cards to the listener without opening any SDK screen. It uses
         * the option's auth token directly, not getAuthToken.
         */
        @JvmStatic
        @Synchronized
        fun getPaymentTokens(
            activity: Activity,
            paymentOption: PaymentOption,
            listener: OnPaymentTokenListener
        ) {
            // This shares the one debounce window with pay, clearToken and selectMethod. An
            // ignored call gets no callback.
            if (Math.abs(SystemClock.elapsedRealtime() - getInstance().lastClickTime) < 1500L) {
                return
            }
            // Recorded only once the call is accepted.
            getInstance().lastClickTime = SystemClock.elapsedRealtime()
            // Stored so that getAuthToken and the later SDK screens can read the option.
            getInstance().paymentOption = paymentOption

            // The api client keeps its own copy of the option.
            coreComponent.apiClient.paymentOption = paymentOption

            // Both outcomes below dismiss this dialog before calling the listener.
            showProgressDialog(activity)
            // Banks are fetched for the option's methods first, and the tokens are then requested
            // against the methods that come back.
            getInstance().interactor
                .fetchBanks(paymentOption.paymentMethods)
                .flatMap { methods ->
                    getInstance().interactor.getPaymentTokens(
                        paymentOption.userId,
                        paymentOption.authToken.orEmpty(),
                        methods
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tokens ->
                    getInstance().progressDialog?.dismiss()
                    // No activity reference or completion listener is stored, so this listener is
                    // the only channel for the result.
                    listener.onSuccess(tokens)
                }, { error ->
                    getInstance().progressDialog?.dismiss()
                    // The raw error is passed on unchanged, with no mapping to codes.
                    listener.onError(
                        error
                    )
                })
                .addTo(getInstance().disposable)
        }

        /**
         * Removes the saved token for the option's user. It is debounced like pay, and a call
         * inside the window does nothing and never calls the listener.
         */
        @JvmStatic
        @Synchronized
        fun clearToken(paymentOption: PaymentOption, listener: TokenManagerListener) {
            // The same 1.5-second check against lastClickTime as the other entry points.
            if (Math.abs(SystemClock.elapsedRealtime() - getInstance().lastClickTime) < 1500L) {
                return
            }
            // Recorded only after the check passes.
            getInstance().lastClickTime = SystemClock.elapsedRealtime()
            // Stored on the instance and, on the next line, on the api client.
            getInstance().paymentOption = paymentOption
            // finish is not reached on this path, so the api client keeps this option afterwards.
            coreComponent.apiClient.paymentOption = paymentOption
            // The removal result goes straight to the caller's listener.
            coreComponent.tokenManager.removeToken(paymentOption.userId, listener)
        }

        /**
         * Pays directly when one method with enough preset data is given. Otherwise it loads the
         * promoted methods and lets the customer choose in SelectPaymentMethodDialog. selectMethod
         * never stores an activity, so later handleError calls use whatever activity an earlier
         * call left.
         */
        @JvmStatic
        @Synchronized
        fun <T> selectMethod(
            activity: FragmentActivity,
            data: T,
            paymentOption: PaymentOption,
            listener: OnWellarenPaymentCompleteListener
        ) {
            // null when the option has no methods, which makes canPayDirectly false.
            val method = paymentOption.paymentMethods.firstOrNull()
            // A single method with enough preset data is paid without the selection dialog
            val canPayDirectly = when (method?.value) {
                // Card, recurring and installment methods need a preset bank code.
                PaymentMethod.DOMESTIC_CARD_VALUE, PaymentMethod.INTERNATIONAL_CARD_VALUE, PaymentMethod.RECURRING_VALUE, PaymentMethod.INSTALLMENT_VALUE -> paymentOption.bankCode.isNotEmpty()
                // App-to-app needs an app code.
                PaymentMethod.APP_2_APP_VALUE -> paymentOption.appCode.isNotEmpty()
                // Token needs a wrapper. An empty card id in it still leads pay to the general
                // path.
                PaymentMethod.TOKEN_VALUE -> paymentOption.tokenWrapper != null
                // These methods need no extra data before the pre-order.
                PaymentMethod.E_WALLET_VALUE, PaymentMethod.PAY_AT_STORE_VALUE, PaymentMethod.QR_CODE_VALUE, PaymentMethod.COD_VALUE, PaymentMethod.PAY_TRANSFER_VALUE -> true
                else -> false
            }
            // This branch comes before the debounce, because pay applies the same check itself.
            if (paymentOption.paymentMethods.size == 1 && canPayDirectly) {
                // pay also stores the activity, the listener and the option.
                pay(activity, data, paymentOption, listener)
                return
            }
            // Here an ignored call returns without calling the listener.
            if (Math.abs(SystemClock.elapsedRealtime() - getInstance().lastClickTime) < 1500L) {
                return
            }
            // Recorded only after the check passes.
            getInstance().lastClickTime = SystemClock.elapsedRealtime()
            // Also stored on the api client on the next line.
            getInstance().paymentOption = paymentOption
            coreComponent.apiClient.paymentOption = paymentOption
            // The listener is also handed to the dialog through PendingPayment.
            getInstance().setOnPaymentCompleteListener(listener)
            // processWithSelectMethod dismisses this dialog once the methods are loaded.
            showProgressDialog(activity)
            // This converted order goes to the api client and supplies the info and checksum for
            // the promotions request.
            val convertedOrder = getInstance().wellarenMerchant.converter?.convert(data) as Order
            coreComponent.apiClient.order = convertedOrder
            val order = getInstance().wellarenMerchant.converter?.convert(data) as Order
            val cashAmount = order.cashAmount
            // The promoted methods are handed to processWithSelectMethod, which adds saved cards
            // and opens the dialog.
            getInstance().interactor
                .fetchPromotions(PromotionSettingRequest(convertedOrder.orderInfo, convertedOrder.checksum), paymentOption.paymentMethods)
                .flatMap { methods -> Single.just(methods) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ methods ->
                    getInstance().processWithSelectMethod(methods, activity, data, paymentOption, listener)
                }, { error ->
                    getInstance().progressDialog?.dismiss()
                    // A failed promotions request bypasses handleError: the listener gets
                    // RESULT_CANCELED with code 10001 and the raw error message.
                    listener.onPaymentComplete(
                        Activity.RESULT_CANCELED,
                        ResponseObject(10001, null, error.message)
                    )
                })
                .addTo(getInstance().disposable)
        }

        /**
         * Does nothing when no instance is registered. Afterwards every entry point throws until
         * initialize runs again.
         */
        @JvmStatic
        fun clearInstance() {
            // Checked first because unregisterOnPaymentCompleteListener goes through
            // getInstance(), which would throw.
            if (sdkInstance != null) {
                // Pending chains and dialogs are dropped before the reference is released.
                unregisterOnPaymentCompleteListener()
                // Only the reference is dropped, and initialize(Application, …) can then create a
                // fresh instance.
                sdkInstance = null
            }
        }

        @JvmStatic
        fun unregisterOnPaymentCompleteListener() {
            // Throws when called while no instance is registered.
            with(getInstance()) {
                // Null complete listener
                onPaymentCompleteListener?.clear()
                // Later results from flows still running are then lost.
                onPaymentCompleteListener = null
                // Dispose all rx subscriptions
                disposable.clear()
                // Null context wrapper
                contextWrapper = null
                // Dismiss progress dialog
                progressDialog?.dismiss()
                // Cleared so that the next showProgressDialog starts from a null reference.
                progressDialog = null
            }
        }

    /**
     * Lists the user's saved cards as TokenWrapper values, for a later payWithToken. The progress
     * dialog is dismissed in both outcomes.
     */
    @JvmStatic
    fun loadSupportedTokens(activity: Activity, paymentOption: PaymentOption, listener: OnPaymentTokenListener) {
      // getAuthToken and the SDK screens read the option from the instance
      getInstance().paymentOption = paymentOption
      // The dialog is stored on the instance, and both outcomes below dismiss it.
      showProgressDialog(activity)
      // Methods are requested for the option's service with no order. There is no observeOn in
      // this chain, so the listener runs on whichever thread the repository's Singles emit on.
      getInstance().interactor.getPaymentMethods(paymentOption.service, null)
        .flatMap { methods ->
          val userId = paymentOption.userId
          // An empty method list or user id fails with InvalidParameterException, which the
          // listener receives as code 10001.
          if (methods.isNotEmpty() && userId.isNotEmpty()) {
            // 4 is the type of the tokenized card method
            val method = methods.firstOrNull { it.type == PaymentMethod.TOKEN_TYPE }
            // For a CLIENT-type method, this also removes the locally saved token.
            val authToken = getInstance().getAuthToken(method)
            // The Token method and a non-empty auth token are both required. Otherwise the
            // listener again gets code 10001.
            if (method != null && authToken != null && authToken.isNotEmpty()) {
              // zip waits for both the banks and the tokens; each token becomes a wrapper of its
              // bank code, number, id and logo.
              Single.zip(
                getInstance().getBanks(method, paymentOption.itemCode,
                  paymentOption.transactionType.value, paymentOption.bankCode),
                getInstance().interactor.getPaymentTokens(userId, authToken, methods),
                BiFunction<PaymentMethod, List<PaymentToken>, List<TokenWrapper>> { bankMethod, tokens ->
                  tokens.map { TokenWrapper(it.bankCode ?: "", it.bankNumber ?: "", it.paymentTokenId ?: "", it.logoUrl) }
                })
            } else {
              Single.error<List<TokenWrapper>>(InvalidParameterException())
            }
          } else {
            Single.error<List<TokenWrapper>>(InvalidParameterException())
          }
        }
        .subscribe({ tokenWrapperList ->
          getInstance().progressDialog?.dismiss()
          // Success is reported as resultCode 0 and response code 0, with the wrappers in the
          // response data.
          listener.onTokensLoaded(0, ResponseObject(0, ResponseData.create(tokenWrappers = tokenWrapperList.toMutableList())))
        }, {
          getInstance().progressDialog?.dismiss()
          // InvalidParameterException becomes (-1, code 10001). Any other error, such as a network
          // failure, becomes (-1, code -1).
          val code = if(it is InvalidParameterException) 10001 else -1
          listener.onTokensLoaded(-1, ResponseObject(code, null))
        })
        .addTo(getInstance().disposable)
    }

    /**
     * The variant that takes a prepared order and no activity. Methods are fetched for the order,
     * saved cards and tokenization info are attached to the Token method, each method is given its
     * banks, and process picks the route. With no stored activity, navigate uses the router.
     */
    @JvmStatic
    fun pay(totalAmount: Double, paymentOption: PaymentOption, order: Order) {
      // Stored for getAuthToken and for process, which reads the option through this instance.
      getInstance().paymentOption = paymentOption
      // Methods are requested for the option's service and the given order.
      getInstance().interactor.getPaymentMethods(paymentOption.service, order)
        .flatMap { methods ->
          if (methods.isNotEmpty()) {
            // The first method of the token type, if any, receives the saved cards below.
            val method = methods.firstOrNull { it.type == PaymentMethod.TOKEN_TYPE }
            // Read from the option just stored.
            val userId = paymentOption.userId
            // For a CLIENT-type method, this also removes the locally saved token.
            val authToken = getInstance().getAuthToken(method) ?: ""
            // Without a Token method, user id or auth token, the methods go on unchanged.
            if (method != null && userId.isNotEmpty() && authToken.isNotEmpty()) {
              // The token request also receives the full method list.
              getInstance().interactor.getPaymentTokens(userId, authToken, methods)
                .map<List<PaymentMethod>> { tokens ->
                  // Replaces the token method by a copy carrying the loaded tokens
                  val list = methods.toMutableList()
                  // indexOf compares by equality, so the first method equal to the Token method is
                  // replaced.
                  val index = list.indexOf(method)
                  // The cast throws unless that entry is a PaymentMethod.Token.
                  val tokenMethod = list[index] as PaymentMethod.Token
                  // The tokenization info names only the first card, or null when the user has
                  // none.
                  val firstToken = tokens.firstOrNull()
                  // The copy carries every loaded card plus tokenization info built from the auth
                  // token, that first card, the user and the merchant id.
                  list[index] = tokenMethod.copy(
                    paymentTokens = tokens,
                    tokenInfo = TokenizationInfo.create(
                      authToken = authToken,
                      paymentTokenId = firstToken?.paymentTokenId,
                      userId = paymentOption.userId,
                      merchantId = getInstance().wellarenMerchant.merchantId
                    )
                  )
                  // The list keeps its order and size. Only the Token entry is changed.
                  list
                }
            } else {
              // The methods go on as returned.
              Single.just(methods)
            }
          } else {
            // An empty method list fails here and reaches handleError.
            Single.error<List<PaymentMethod>>(InvalidParameterException())
          }
        }
        .flatMap { methods ->
          if (methods.isEmpty()) {
            // Cannot happen after the step above. An empty list still ends in
            // InvalidParameterException.
            Single.error<MutableList<PaymentMethod>>(InvalidParameterException())
          } else {
            // concatMap handles the methods one at a time and keeps their order. Each becomes a
            // copy carrying its banks when it has supported banks.
            Observable.fromIterable(methods)
              .concatMap { method ->
                getInstance().getBanks(method, paymentOption.itemCode,
                  paymentOption.transactionType.value, paymentOption.bankCode).toObservable()
              }
              .toList(methods.size)
          }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ results ->
          getInstance().process(results, paymentOption, order)
        }, { error ->
          getInstance().handleError(error)
        })
        .addTo(getInstance().disposable)
    }

    /**
     * Opens a deep link into a payment app: it checks methods exist for the order, creates an
     * app-to-app pre-order, finds the option's app among the returned apps, and fetches that app's
     * link.
     */
    @JvmStatic
    fun payWithApp(paymentOption: PaymentOption, appToApp: PaymentMethod.AppToApp, order: Order) {
      // Stored for getAuthToken and for the later SDK screens.
      getInstance().paymentOption = paymentOption
      // An empty method list fails with InvalidParameterException and never reaches the pre-order.
      getInstance().interactor.getPaymentMethods(paymentOption.service, order)
        .flatMap { methods ->
          if (methods.isEmpty()) {
            // Reported through handleError as code 10001.
            Single.error<CreatePreOrderResponse>(InvalidParameterException())
          } else {
            // The pre-order is created for the given app-to-app method.
            getInstance().interactor.createPreOrder(paymentOption.service, paymentMethod = appToApp, order = order)
          }
        }
        .flatMap { response ->
          val app = (response.supportedApps ?: emptyList())
            .firstOrNull { it.appCode.equals(paymentOption.appCode, true) }
          // App codes match ignoring case. No match, or no returned apps, fails with
          // InvalidParameterException.
          if (app == null) {
            Single.error<Triple<CreatePreOrderResponse, SupportedApp, AppLinkResponse>>(InvalidParameterException())
          } else {
            // A missing order id is sent as an empty string.
            getInstance().interactor.getAppLink(app.appCode, response.orderId ?: "")
              .map { appLink -> Triple(response, app, appLink) }
          }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ (response, app, appLink) ->
          val appLinkUrl = appLink.appLinkUrl ?: ""
          // A missing link URL is passed on as an empty string.
          getInstance().navigate(PaymentRoute.DeepLinkRoute(appLinkUrl, app.appCode, response, appToApp))
        }, { throwable ->
          getInstance().handleError(throwable)
        })
    }

    /**
     * Starts the saved-card flow for the wrapper's card without a pre-order.
     * navigateToCustomerInfo then opens the order screen on the Token method, and the pre-order is
     * created there.
     */
    @JvmStatic
    fun payWithToken(paymentOption: PaymentOption, tokenWrapper: TokenWrapper, order: Order) {
      // Stored so that getAuthToken and tokenMethodWith read this option.
      getInstance().paymentOption = paymentOption
      // Methods are fetched for the order. The Token method among them is then filled with the
      // user's cards and the banks.
      getInstance().interactor.getPaymentMethods(paymentOption.service, order)
        .flatMap { methods ->
          val userId = paymentOption.userId
          // The first method of the token type carries the cards below.
          val method = methods.firstOrNull { it.type == PaymentMethod.TOKEN_TYPE }
          // For a CLIENT-type method, this also removes the locally saved token.
          val authToken = getInstance().getAuthToken(method) ?: ""
          // Here either a user id or an auth token is enough, unlike the other entry points, which
          // need both.
          if (method != null && (userId.isNotEmpty() || authToken.isNotEmpty())) {
            // The cast throws unless that method is a PaymentMethod.Token.
            tokenMethodWith(method as PaymentMethod.Token, methods, paymentOption, order, tokenWrapper)
              .flatMap { tokenMethod ->
                Single.just(PaymentSelection(order, tokenMethod))
              }
          } else {
            // No Token method, or neither a user id nor an auth token, ends in handleError with
            // code 10001.
            Single.error<PaymentSelection>(InvalidParameterException())
          }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ selection ->
          getInstance().navigateToCustomerInfo(selection)
        }, {
          // No activity is stored on this path, so handleError stops after logging.
          getInstance().handleError(it)
        })
        .addTo(getInstance().disposable)
    }

    /**
     * Opens the selection dialog for a PaymentRequest. It builds an option from the request's item
     * code, app id, access token, service account and optional bank, then loads the account's
     * methods.
     */
    @JvmStatic
    fun openPayment(activity: Activity, account: String,
                   paymentRequest: PaymentRequest,
                   customer: Any?, listener: OnWellarenPaymentCompleteListener){
      // The selection dialog opens on this activity
      getInstance().activityReference = WeakReference(activity)
      // The dialog is dismissed once the methods arrive or the request fails.
      showProgressDialog(activity)
      // The access token is the caller's auth token.
      val builder = PaymentOption.newBuilder()
        .withItemCode(paymentRequest.getItemCode())
        .withAppCode(paymentRequest.getAppId())
        .withAuthToken(paymentRequest.getAccessToken())
        .withService(account)
      // The bank code is set only when the request names a bank. Otherwise the builder keeps its
      // default.
      if (paymentRequest.getBank() != null) {
        // Only the bank's code is copied into the option.
        builder.withBankCode(paymentRequest.getBank().bankCode)
      }
      // This option has no user id or customer fields set, so token loading in the dialog path
      // finds no user.
      val paymentOption = builder.build()

      // The option is stored on the instance only, not on the api client.
      getInstance().paymentOption = paymentOption
      // There is no observeOn here, so the subscriber runs on whichever thread the repository's
      // Single emits on.
      getInstance().interactor.getPaymentMethods(account, null)
        .subscribe({ methods ->
          getInstance().processWithSelectMethod(methods, paymentRequest, customer, paymentOption, listener)
        }, {
          // The dialog is dismissed before reporting the failure.
          getInstance().progressDialog?.dismiss()
          // Any error loading the methods reports (-1, ResponseObject(-1, null)), without
          // handleError.
          listener.onPaymentComplete(-1, ResponseObject(-1, null))
        })
    }
    }
}
