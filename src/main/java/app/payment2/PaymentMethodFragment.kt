/*
 * Shows the list of payment methods and moves the selected one toward a pre-order and the next
 * screen, acting as the view of the presenter built in createPresenter. User taps and state-driven
 * requests go out as events on PublishSubjects, which the view-interface methods hand out as
 * observables, some of them debounced. New states come back through render, which fetches what the
 * selected method still lacks, sends a pre-order request, or, once a pre-order response is
 * present, emits a navigation event or shows an error. One-off actions arrive through onAction,
 * which opens the next screen through the navigator. The adapter, its expanded holder and the
 * skipRefresh flag are shared between render and the icon-binding helpers, and binding must wait
 * until the RecyclerView has been laid out.
 */
package app.payment2

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.adapter.Adapter
import payment.methods.ui.PaymentMethodViewHolder as MethodViewHolder
import payment.methods.ui.PaymentMethodViewHolder.MethodClickListener
import app.payment.CustomerInfo
import app.payment.PaymentDetails
import app.payment.PreOrderMethod
import app.payment.QrPaymentInfo
import app.payment.SelectPaymentMethod
import app.payment.navigation.PaymentNavigator
import app.payment.navigation.PaymentRoute
import app.payment.state.PaymentMethodAction
import app.payment.state.PaymentMethodViewState
import app.payment.state.PaymentStateReducer
import payment2.PaymentRepository.PaymentUtilsKt as PaymentSystems
import mvp.Action
import mvp.ActionListener
import mvp.BaseFragment
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import vn.wellaren.core.service.ProgressService
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.widget.WellarenAlertDialog
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.R
import vn.wellaren.paymentsdk.data.exception.AppUnsupportedException
import vn.wellaren.paymentsdk.data.exception.EmptyAppListException
import vn.wellaren.paymentsdk.data.exception.EmptyBankListException
import vn.wellaren.paymentsdk.data.exception.EmptyQRListException
import vn.wellaren.paymentsdk.data.exception.InternalUnsupportedException
import vn.wellaren.paymentsdk.data.exception.InvalidMaxAmountInstallment
import vn.wellaren.paymentsdk.data.exception.InvalidMinAmountInstallment
import vn.wellaren.paymentsdk.data.exception.InvalidPeriodInstallment
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.getBanks
import vn.wellaren.paymentsdk.data.model.PaymentToken
import vn.wellaren.paymentsdk.data.model.QrSettingRequest
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.data.model.SupportedApp
import vn.wellaren.paymentsdk.data.model.TokenizationInfo

/**
 * Serves as the view, as the row click listener (the adapter is built with this) and as the action
 * listener, so every callback of the screen lands in this one class.
 */
class PaymentMethodFragment : BaseFragment<PaymentMethodView, PaymentMethodPresenter>(), PaymentMethodView, MethodClickListener, ActionListener {
    /**
     * PublishSubjects keep no value, so an event emitted before anything has subscribed to the
     * matching observable is lost. This one carries only the adapter position of the tapped method
     * row.
     */
    private val methodSelectedSubject = PublishSubject.create<Int>()
    private val bankSelectedSubject = PublishSubject.create<Pair<PaymentMethod, Bank>>()
    private val getBanksSubject = PublishSubject.create<PaymentMethod>()
    private val getQrSettingSubject = PublishSubject.create<QrSettingRequest>()
    /**
     * Carries a mixed list of banks, saved tokens or supported apps whose icons are not yet in
     * viewState.imageArray; it is exposed as methodListSelections.
     */
    private val loadImageBitmapSubject = PublishSubject.create<List<Any>>()
    /**
     * Every pre-order request goes through here; the wrapper's token is non-null only for
     * saved-token payments.
     */
    private val createPreOrderSubject = PublishSubject.create<PreOrderRequestWrapper>()
    private val getAppLinkSubject = PublishSubject.create<SupportedApp>()
    private val tokenSelectedSubject = PublishSubject.create<Pair<PaymentMethod, PaymentToken>>()
    private val tokenDeleteSubject = PublishSubject.create<PaymentToken>()
    /**
     * Each navigation subject fires true only after render has seen a pre-order response for the
     * selected method; the Boolean itself carries no data.
     */
    private val navigateToWebSubject = PublishSubject.create<Boolean>()
    private val navigateToCustomerInfoSubject = PublishSubject.create<Boolean>()
    private val navigateToCustomerInputSubject = PublishSubject.create<Boolean>()
    private val navigateToQRCodeSubject = PublishSubject.create<Boolean>()
    private val navigateToPayTransferSubject = PublishSubject.create<Boolean>()
    private val navigateToPayAtStoreSubject = PublishSubject.create<Boolean>()

    /**
     * Built on the first render with a non-empty method list and cleared in onDestroyView. Its
     * holder field marks the one row tracked as expanded, or null when none is.
     */
    private var adapter: Adapter? = null

    // when set, the next image binding is skipped once
    private var skipRefresh: Boolean = false
    override fun getTitleResId(): Int = R.string.py_payment_method_title

    override fun getLayoutResId(): Int = R.layout.py_layout_method_fragment

    /**
     * The SDK payment option is passed both to the interactor and to the presenter, and the
     * progress service is bound to the hosting activity.
     */
    override fun createPresenter(): PaymentMethodPresenter {
        return PaymentMethodPresenter(
                PaymentInteractor(WellarenPaymentSDK.getCoreComponent().paymentOptionRepository(), WellarenPaymentSDK.getInstance().paymentOption, WellarenPaymentSDK.getCoreComponent().paymentTokenRepository(), WellarenPaymentSDK.getCoreComponent().userRepository()),
                ProgressService(baseActivity()),
                WellarenPaymentSDK.getInstance().paymentOption,
                PaymentStateReducer()
        )
    }

    /**
     * Despite the name, returns the icon-load stream that render feeds when a bank, token or app
     * list has no icons in the state yet.
     */
    override fun methodListSelections(): Observable<List<Any>> {
        return loadImageBitmapSubject.hide()
    }

    /**
     * Emits when render routes an internal card method with an internal bank to the customer input
     * screen.
     */
    override fun phoneChanges(): Observable<Boolean> {
        return navigateToCustomerInputSubject.hide()
    }

    /**
     * Runs for each new state. After the one-time list setup: with no selection it refreshes the
     * list and stops; with a selection but no pre-order response it asks for what is missing
     * (banks, icons, QR settings) or requests a pre-order; with a response it chooses the next
     * screen. Branches only emit on subjects or show dialogs, so the state that follows drives the
     * next step.
     */
    override fun render(viewState: PaymentMethodViewState) {
        // The adapter is built once; later states reuse it, and its items are reset only in the
        // no-selection branch below.
        if (adapter == null && viewState.paymentMethods.isNotEmpty()) {
            adapter = Adapter(this).apply {
                setItems(viewState.paymentMethods)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView_payment_method).run {
            // Checks the RecyclerView's own adapter, not the field; once an adapter has been
            // attached, this setup, including the divider decoration and the single-token check,
            // is skipped on later renders.
            if (this.adapter == null) {
                with(DividerItemDecoration(this@PaymentMethodFragment.context, DividerItemDecoration.VERTICAL)) {
                    val drawable = ResourcesCompat.getDrawable(this@PaymentMethodFragment.resources, R.drawable.py_divider, null)
                    // The divider drawable is asserted non-null, so a missing resource throws
                    // here.
                    setDrawable(drawable!!)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView_payment_method).addItemDecoration(this@with)
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView_payment_method).adapter = this@PaymentMethodFragment.adapter
                requireView().findViewById<RecyclerView>(R.id.recyclerView_payment_method).layoutManager = LinearLayoutManager(fragmentContext())

                // A single token method holding exactly one saved token is paid at once with that
                // token, without waiting for a tap. This check lives inside the setup block, so it
                // does not run on later renders.
                // With no method selected, as when back from the next screen makes this view
                // again, the card waits for a tap.
                if (viewState.paymentMethods.count() == 1) {
                    val firstMethod = viewState.paymentMethods.first()
                    when (firstMethod) {
                        is PaymentMethod.Token -> {
                            // Example: one Token method with tokens [A] that is also the current
                            // method sends a pre-order for A at once; with tokens [A, B] nothing
                            // is sent and the user picks.
                            if (firstMethod.paymentTokens.count() == 1 && viewState.currentMethod() == firstMethod) {
                                requestTokenPayment(viewState, firstMethod.paymentTokens.first())
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }

        // A selection equal to Unknown() is treated as none: the list may be refreshed and render
        // returns without touching the pre-order logic.
        val selectedMethod = viewState.currentMethod()
        if (selectedMethod == PaymentMethod.Unknown()) {
            // Items are reset only when the list holds no entry equal to a default Token();
            // otherwise the current items are left as they are.
            if (!viewState.paymentMethods.contains(PaymentMethod.Token())) {

                adapter?.setItems(viewState.paymentMethods)

                // Clearing holder means the next bindLoadedImages binds at once instead of first
                // collapsing a previously expanded row.
                adapter?.holder = null
            }
            return
        }

        // No pre-order response yet: gather data or request one. The else branch below handles a
        // state that already has a response.
        val response = viewState.createPreOrderResponse
        if (response == null) {
            when (selectedMethod) {
                is PaymentMethod.DomesticCard,
                is PaymentMethod.InternationalCard,
                is PaymentMethod.Installment,
                is PaymentMethod.Recurring -> {
                    // Card-like methods need a bank list before the user can choose; an empty list
                    // asks for banks, and the state that follows re-enters this branch with them.
                    val banks = selectedMethod.getBanks()
                    if (banks.isEmpty()) {
                        getBanksSubject.onNext(selectedMethod)
                    } else {
                        // imageArray is keyed by method type. A missing entry means icons are not
                        // loaded yet, so the banks go out for loading and binding waits for the
                        // next state.
                        val icons = viewState.imageArray[selectedMethod.type]
                        if (icons == null) {
                            loadImageBitmapSubject.onNext(banks)
                        } else {
                            // Pairs each bank with its icon by index; zip stops at the shorter
                            // list, so 5 banks with 3 icons bind only the first 3 pairs.
                            bindLoadedImages(viewState, selectedMethod.getBanks().zip(icons).toList())
                        }
                    }
                }

                is PaymentMethod.Token -> {
                    val tokens = selectedMethod.paymentTokens
                    // With no saved tokens nothing is emitted and the row stays as it is.
                    if (tokens.isNotEmpty()) {
                        val icons = viewState.imageArray[selectedMethod.type]
                        if (icons == null) {
                            loadImageBitmapSubject.onNext(tokens)
                        } else {
                            bindLoadedImages(viewState, tokens.zip(icons).toList())
                        }
                    }
                }

                is PaymentMethod.EWallet,
                is PaymentMethod.PayAtStore,
                is PaymentMethod.AppToApp,
                is PaymentMethod.PayTransfer,
                is PaymentMethod.CashOnDelivery,
                is PaymentMethod.SamsungPay -> {
                    // These methods need no bank or token choice, so a pre-order goes out as soon
                    // as they are selected; checksum and order info are null when the state has no
                    // order.
                    val request = CreatePreOrderRequest(
                            orderChecksum = viewState.order?.checksum,
                            orderInfo = viewState.order?.orderInfo,
                            methodId = selectedMethod.type
                    )
                    createPreOrderSubject.onNext(PreOrderRequestWrapper(request, null))
                }

                is PaymentMethod.QRCode -> {
                    // Internal QR first needs the list of QR payment systems. Once the state holds
                    // them, the pre-order is sent with the default system picked from that list;
                    // external QR sends a plain pre-order at once.
                    if (selectedMethod.isInternal()) {
                        if (viewState.qrPaymentSystems.isEmpty()) {
                            val request = QrSettingRequest(selectedMethod.type, orderChecksum = viewState.order?.checksum, orderInfo = viewState.order?.orderInfo)
                            getQrSettingSubject.onNext(request)
                        } else {
                            val request = CreatePreOrderRequest(
                                    orderChecksum = viewState.order?.checksum,
                                    orderInfo = viewState.order?.orderInfo,
                                    methodId = selectedMethod.type,
                                    qrPaymentInfo = PaymentSystems.findDefaultSystemsInfo(viewState.qrPaymentSystems)
                            )
                            createPreOrderSubject.onNext(PreOrderRequestWrapper(request, null))
                        }
                    } else {
                        val request = CreatePreOrderRequest(
                                orderChecksum = viewState.order?.checksum,
                                orderInfo = viewState.order?.orderInfo,
                                methodId = selectedMethod.type
                        )
                        createPreOrderSubject.onNext(PreOrderRequestWrapper(request, null))
                    }
                }

                else -> Unit
            }
        } else {
            // With a pre-order response, the selected method decides the next screen or the error
            // shown.
            when (selectedMethod) {
                is PaymentMethod.Installment,
                is PaymentMethod.DomesticCard,
                is PaymentMethod.InternationalCard,
                is PaymentMethod.Recurring -> {
                    // The customer input screen opens only when both the method and the chosen
                    // bank are internal; a null bank compares as not true and goes to the web
                    // flow.
                    if (selectedMethod.isInternal() && viewState.bank?.isInternal() == true) {
                        navigateToCustomerInputSubject.onNext(true)
                    } else {
                        navigateToWebSubject.onNext(true)
                    }
                }

                is PaymentMethod.Token -> {
                    // Likewise, the customer info screen needs an internal method and an internal
                    // saved token; a missing token goes to the web flow.
                    if (selectedMethod.isInternal() && viewState.paymentToken?.isInternal() == true) {
                        navigateToCustomerInfoSubject.onNext(true)
                    } else {
                        navigateToWebSubject.onNext(true)
                    }
                }

                is PaymentMethod.EWallet -> {
                    navigateToWebSubject.onNext(true)
                }

                is PaymentMethod.PayAtStore -> {
                    navigateToPayAtStoreSubject.onNext(true)
                }

                is PaymentMethod.CashOnDelivery -> {
                    // Cash on delivery ends the SDK flow here: order id, cash amount, expiry,
                    // method value and payment code are packed into a result and passed to the SDK
                    // finish call. viewState.createPreOrderResponse is the same non-null response
                    // read above.
                    val code = response.paymentCode
                    val data = ResponseData.create(
                            orderId = viewState.createPreOrderResponse?.orderId,
                            cashAmount = response.cashAmount,
                            paymentExpired = viewState.createPreOrderResponse?.paymentExpired,
                            paymentMethodId = selectedMethod.value,
                            paymentCode = code
                    )
                    val responseObject = ResponseObject(10502, data, "")
                    WellarenPaymentSDK.getInstance().finish(activity, 0, responseObject)
                }

                is PaymentMethod.SamsungPay -> {
                    // The internal variant is rejected with an error dialog; only the external one
                    // goes to the web flow.
                    if (selectedMethod.isInternal()) {
                        showErrorDialog(error = InternalUnsupportedException.INSTANCE)
                    } else {
                        navigateToWebSubject.onNext(true)
                    }
                }

                is PaymentMethod.QRCode -> {
                    if (selectedMethod.isInternal()) {
                        // Internal QR needs at least one supported QR in the response; a null or
                        // empty list shows an error instead of navigating.
                        if (viewState.createPreOrderResponse?.supportedQRs?.isNotEmpty() == true) {
                            navigateToQRCodeSubject.onNext(true)
                        } else {
                            showErrorDialog(error = EmptyQRListException.INSTANCE)
                        }
                    } else {
                        navigateToWebSubject.onNext(true)
                    }
                }

                is PaymentMethod.PayTransfer -> {
                    // Pay transfer uses the same rule: a null or empty QR list shows an error
                    // instead of navigating.
                    if (response.supportedQRs?.isNotEmpty() == true) {
                        navigateToPayTransferSubject.onNext(true)
                    } else {
                        showErrorDialog(error = EmptyQRListException.INSTANCE)
                    }
                }

                is PaymentMethod.AppToApp -> {
                    // A null app list counts as empty and shows an error; otherwise app icons are
                    // loaded or bound the same way as banks and tokens.
                    val apps = response.supportedApps.orEmpty()
                    if (apps.isNotEmpty()) {
                        val icons = viewState.imageArray[selectedMethod.type]
                        if (icons == null) {
                            loadImageBitmapSubject.onNext(apps)
                        } else {
                            bindLoadedImages(viewState, apps.zip(icons).toList())
                        }
                    } else {
                        showErrorDialog(error = EmptyAppListException.INSTANCE)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Only the position is forwarded; the method argument is not used.
     */
    override fun onMethodClick(method: PaymentMethod, position: Int) {
        methodSelectedSubject.onNext(position)
    }

    override fun onAppClick(app: SupportedApp) {
        getAppLinkSubject.onNext(app)
    }

    /**
     * Bank taps reach the presenter through bankSelections, which debounces them.
     */
    override fun onBankClick(method: PaymentMethod, bank: Bank, position: Int) {
        bankSelectedSubject.onNext(method to bank)
    }

    override fun onTokenSelect(method: PaymentMethod, token: PaymentToken, position: Int) {
        tokenSelectedSubject.onNext(method to token)
    }

    /**
     * Removal is emitted only from the confirm button; cancelling emits nothing. activity!! throws
     * if the fragment is detached when this runs.
     */
    override fun onTokenRemove(method: PaymentMethod, token: PaymentToken, position: Int) {
        activity!!.run {
            WellarenAlertDialog.Builder(this)
                    .setTitle(R.string.py_title_alert_remove_token)
                    .setMessage(R.string.py_msg_alert_remove_token)
                    .apply { setConfirmMode(true) }
                    .setPositiveButtonTitle(R.string.py_action_remove)
                    .setPositiveButtonListener { tokenDeleteSubject.onNext(token) }
                    .setNegativeButtonTitle(R.string.py_action_cancel)
                    .create()
                    .show()
        }
    }

    /**
     * Lets through only methods whose bank list is still empty, so a method that already has banks
     * triggers no fetch.
     */
    override fun paymentMethodSelections(): Observable<PaymentMethod> {
        return getBanksSubject
                .filter { it.getBanks().isEmpty() }
                .hide()
    }

    override fun methodSelectedObservable(): Observable<Int> {
        // Debounced 150 ms: taps 100 ms apart emit only the last position, 150 ms after it, while
        // taps 200 ms apart both pass. RxJava's timed debounce delivers on its computation
        // scheduler by default.
        return methodSelectedSubject.debounce(150, TimeUnit.MILLISECONDS).hide()
    }

    override fun bankSelections(): Observable<Pair<PaymentMethod, Bank>> {
        // Same 150 ms window as method taps, applied after hide().
        return bankSelectedSubject.hide().debounce(150, TimeUnit.MILLISECONDS)
    }

    override fun preOrderRequests(): Observable<PreOrderRequestWrapper> {
        return createPreOrderSubject.hide()
    }

    override fun getAppLinkObservable(): Observable<SupportedApp> {
        return getAppLinkSubject.hide()
    }

    override fun cardSubmissions(): Observable<Boolean> {
        return navigateToWebSubject.hide()
    }

    /**
     * Emits when render routes an internal saved token to the customer info screen.
     */
    override fun emailChanges(): Observable<Boolean> {
        return navigateToCustomerInfoSubject.hide()
    }

    /**
     * Token taps use a longer 250 ms window, so a second tap within 250 ms replaces the first.
     */
    override fun bankSelectionChanges(): Observable<Pair<PaymentMethod, PaymentToken>> {
        return tokenSelectedSubject.hide().debounce(250, TimeUnit.MILLISECONDS)
    }

    override fun tokenDeletions(): Observable<PaymentToken> {
        return tokenDeleteSubject.hide()
    }

    override fun qrSettingRequests(): Observable<QrSettingRequest> {
        return getQrSettingSubject.hide()
    }

    override fun qrCodeNavigations(): Observable<Boolean> {
        return navigateToQRCodeSubject.hide()
    }

    override fun payTransferNavigations(): Observable<Boolean> {
        return navigateToPayTransferSubject.hide()
    }

    override fun payAtStoreNavigations(): Observable<Boolean> {
        return navigateToPayAtStoreSubject.hide()
    }

    /**
     * Toggles the row and records it as the adapter's expanded holder when it ends up expanded, or
     * clears the record when it ends up collapsed, so at most one row is tracked.
     */
    private fun MethodViewHolder.toggleExpansion() {
        toggle()
        this@PaymentMethodFragment.adapter?.holder = if (isExpanded) this else null
    }

    /**
     * Called only when icons are already in the state. Example: after a bank tap skipRefresh is
     * true, so the next call just resets the flag and leaves the open list alone; otherwise any
     * tracked expanded row is collapsed first and binding runs from the collapse callback.
     */
    private fun bindLoadedImages(viewState: PaymentMethodViewState, items: List<Any>) {
        if (skipRefresh) {
            skipRefresh = false
        } else {
            val expandedHolder = adapter?.holder
            if (expandedHolder == null) {
                loadBitmapsAndBind(viewState, items)
            } else {
                expandedHolder.collapse { loadBitmapsAndBind(viewState, items) }
            }
        }
    }

    /**
     * The row's view holder exists only after layout. If the list is laid out with no layout
     * pending it binds now; otherwise it waits for the next layout change.
     */
    private fun loadBitmapsAndBind(viewState: PaymentMethodViewState, items: List<Any>) {

        requireView().findViewById<RecyclerView>(R.id.recyclerView_payment_method).run {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                getMethodViewHolder(viewState).run {
                    setItems(items)
                    // If the target row is already the tracked expanded one, its items are
                    // replaced and tracking is cleared; any other row is toggled and becomes the
                    // tracked holder if it opens.
                    if (this == this@PaymentMethodFragment.adapter?.holder) {
                        this@PaymentMethodFragment.adapter?.holder = null
                    } else {
                        toggleExpansion()
                    }
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so binding happens once even though
                        // layout changes keep firing.
                        v.removeOnLayoutChangeListener(this)
                        getMethodViewHolder(viewState).run {
                            setItems(items)
                            if (this == this@PaymentMethodFragment.adapter?.holder) {
                                this@PaymentMethodFragment.adapter?.holder = null
                            } else {
                                toggleExpansion()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The row at selectedIndex must be bound and be a MethodViewHolder; the non-null cast throws
     * if the lookup returns null or another holder type.
     */
    private fun getMethodViewHolder(viewState: PaymentMethodViewState): MethodViewHolder {
        return requireView().findViewById<RecyclerView>(R.id.recyclerView_payment_method)
                .findViewHolderForAdapterPosition(viewState.selectedIndex) as MethodViewHolder
    }

    /**
     * Builds a tokenized pre-order from the saved token's id, type and bank code, the SDK user id,
     * the auth token for the current method and the merchant id; the token is carried in the
     * wrapper alongside the request.
     */
    private fun requestTokenPayment(viewState: PaymentMethodViewState, token: PaymentToken) {
        val method = viewState.currentMethod().type
        val userId = WellarenPaymentSDK.getInstance().paymentOption.userId
        val authToken = WellarenPaymentSDK.getInstance().getAuthToken(viewState.currentMethod())
        val request = CreatePreOrderRequest(
                bankCode = token.bankCode,
                orderChecksum = viewState.order?.checksum,
                orderInfo = viewState.order?.orderInfo,
                methodId = method,
                tokenizationInfo = TokenizationInfo.create(
                        id = token.paymentTokenId,
                        userId = userId,
                        type = token.tokenType,
                        authToken = authToken,
                        merchant = WellarenPaymentSDK.getInstance().wellarenMerchant.merchantId
                )
        )
        createPreOrderSubject.onNext(PreOrderRequestWrapper(request, token))
    }

    /**
     * With no arguments or no SelectPaymentMethod entry, falls back to the order methods route.
     * The observable emits that one value and completes.
     */
    override fun navigationOptions(): Observable<PaymentRoute> {
        val navigationOption = arguments?.getParcelable<SelectPaymentMethod>("py_payment_process_payment_method")?.navigationOption
                ?: PaymentRoute.OrderMethodsRoute()
        return Observable.just(navigationOption)
    }


    /**
     * Handles one-off actions against the current state; most branches need createPreOrderResponse
     * and either skip or throw when it is missing.
     */
    override fun onAction(action: Action, viewState: PaymentMethodViewState) {
        when (action) {
            is PaymentMethodAction.BankSelected -> {
                // Set before the pre-order goes out, so the bindLoadedImages call from the state
                // that follows leaves the open bank list alone.
                skipRefresh = true
                val userId = WellarenPaymentSDK.getInstance().paymentOption.userId
                val authToken = WellarenPaymentSDK.getInstance().getAuthToken(viewState.currentMethod())
                // Unlike a saved-token payment, the tokenization info here has only the auth
                // token, user id and merchant, with no token id or type.
                val request = CreatePreOrderRequest(
                        bankCode = action.bank.bankCode,
                        orderChecksum = viewState.order?.checksum,
                        orderInfo = viewState.order?.orderInfo,
                        methodId = action.method.type,
                        tokenizationInfo = TokenizationInfo.create(
                                authToken = authToken,
                                userId = userId,
                                merchant = WellarenPaymentSDK.getInstance().wellarenMerchant.merchantId
                        )
                )
                createPreOrderSubject.onNext(PreOrderRequestWrapper(request, null))
            }

            is PaymentMethodAction.TokenSelected -> {
                // As for BankSelected: the open list of saved cards stays while the pre-order is made.
                skipRefresh = true
                requestTokenPayment(viewState, action.paymentToken)
            }

            is PaymentMethodAction.ShowTokenInfo -> {
                WellarenAlertDialog.Builder(baseActivity())
                        .setTitle(R.string.py_title_alert_remove_token)
                        .setMessage(getString(R.string.py_msg_alert_bank_number, action.paymentToken.bankNumber))
                        .setSingleButtonTitle(R.string.py_action_cancel)
                        .create()
                        .show()
            }

            is PaymentMethodAction.OpenApp -> {
                // The flag keeps the open app list from being refreshed. requireNotNull throws if
                // OpenApp arrives without a pre-order response, and the trailing lambda shows the
                // unsupported-app error.
                skipRefresh = true
                val navigator = navigator() as PaymentNavigator
                val link = action.link
                val response = requireNotNull(viewState.createPreOrderResponse)
                val method = viewState.currentMethod()
                navigator.openApp(link, action.app.appCode, method, response, false, true) {
                    showErrorDialog(error = AppUnsupportedException.INSTANCE)
                }
            }

            is PaymentMethodAction.OpenWeb -> {
                val navigator = navigator() as PaymentNavigator
                val method = viewState.currentMethod()
                val response = requireNotNull(viewState.createPreOrderResponse)
                // Like OpenApp, requires a pre-order response and throws without one.
                navigator.openWeb(method, response, "", false, true)
            }

            PaymentMethodAction.NavigateToCustomerInput -> {
                val response = viewState.createPreOrderResponse
                if (response != null) {
                    val method = viewState.currentMethod()
                    when (method) {
                        is PaymentMethod.DomesticCard,
                        is PaymentMethod.InternationalCard,
                        is PaymentMethod.Recurring -> {
                            val navigator = navigator() as PaymentNavigator
                            val bank = viewState.bank
                            // The navigator gets a copy of the method narrowed to the chosen bank,
                            // or with no banks when none was chosen.
                            val methodWithBank = method.copy(banks = if (bank != null) listOf(bank) else emptyList())
                            navigator.navigateToCustomerInput(PreOrderMethod(response, methodWithBank), true)
                        }

                        is PaymentMethod.Installment -> {
                            val navigator = navigator() as PaymentNavigator
                            val bank = viewState.bank
                            // Installment is narrowed to the chosen bank the same way but opens
                            // the installment screen.
                            val installment = method.copy(banks = if (bank != null) listOf(bank) else emptyList())
                            navigator.navigateToInstallment(PreOrderMethod(response, installment), true)
                        }

                        else -> Unit
                    }
                }
            }

            PaymentMethodAction.NavigateToCustomerInfo -> {
                val response = viewState.createPreOrderResponse
                val paymentToken = viewState.paymentToken
                // Needs both the response and the saved token; otherwise the action is silently
                // ignored.
                if (response != null && paymentToken != null) {
                    val navigator = navigator() as PaymentNavigator
                    navigator.navigateToCustomerInfo(
                            CustomerInfo(response, paymentToken, viewState.cardInfo(), viewState.tokenizationInfo(), viewState.currentMethod()),
                            true
                    )
                }
            }

            is PaymentMethodAction.BankFeesLoaded -> {
                // Uses the first fee, so an empty fee list throws; cardInfo and tokenizationInfo
                // must also be non-null or requireNotNull throws. Email and phone come from the
                // SDK payment option.
                if (viewState.createPreOrderResponse != null && viewState.paymentToken != null) {
                    val paymentOption = WellarenPaymentSDK.getInstance().paymentOption
                    val method = viewState.currentMethod()
                    val response = requireNotNull(viewState.createPreOrderResponse)
                    val fee = action.fees.first()
                    val cardInfo = requireNotNull(viewState.cardInfo())
                    val contact = CustomerContact.Builder()
                            .email(paymentOption.customerEmail)
                            .phone(paymentOption.customerPhone)
                            .build()
                    val tokenizationInfo = requireNotNull(viewState.tokenizationInfo())
                    val details = PaymentDetails(method, response, fee, cardInfo, contact, tokenizationInfo)
                    (navigator() as PaymentNavigator).navigateToTokenPayment(details)
                }
            }

            PaymentMethodAction.NavigateToQRCode -> {
                val response = viewState.createPreOrderResponse
                if (response != null) {
                    val navigator = navigator() as PaymentNavigator
                    val method = viewState.currentMethod()
                    // Passes the order, the response and the QR payment systems from the state
                    // along with the method.
                    navigator.navigateToQRCode(QrPaymentInfo(viewState.order, response, viewState.qrPaymentSystems, method), true)
                }
            }

            PaymentMethodAction.NavigateToPayTransfer -> {
                val response = viewState.createPreOrderResponse
                if (response != null) {
                    val navigator = navigator() as PaymentNavigator
                    val method = viewState.currentMethod()
                    // Unlike the other navigations here, pay transfer passes false as the second
                    // argument.
                    navigator.navigateToPayTransfer(PreOrderMethod(response, method), false)
                }
            }

            PaymentMethodAction.NavigateToPayAtStore -> {
                val response = viewState.createPreOrderResponse
                if (response != null) {
                    (navigator() as PaymentNavigator).navigateToPayAtStore(response, true)
                }
            }

            PaymentMethodAction.EmptyBankList -> {
                showErrorDialog(error = EmptyBankListException.INSTANCE)
            }

            // Toggles the selected row directly, without updating adapter.holder as
            // toggleExpansion would.
            PaymentMethodAction.ToggleMethod -> {
                getMethodViewHolder(viewState).toggle()
            }

            is PaymentMethodAction.ShowError -> {
                showErrorDialog(error = action.error)
            }

            is PaymentMethodAction.InvalidMinAmount -> {
                // An empty bank name picks the generic message; otherwise the bank name and the
                // amount, formatted by CurrencyUtils, fill the bank-specific text.
                val message = if (action.bankName.isEmpty()) {
                    getString(R.string.text_installment_invalid_min_amount)
                } else {
                    getString(R.string.text_installment_invalid_min_amount_bank, action.bankName, CurrencyUtils.format(resources, action.amount))
                }
                showErrorDialog(error = InvalidMinAmountInstallment(action.bankName, action.amount, message))
            }

            is PaymentMethodAction.InvalidMaxAmount -> {
                val message = if (action.bankName.isEmpty()) {
                    getString(R.string.text_installment_invalid_max_amount)
                } else {
                    getString(R.string.text_installment_invalid_max_amount_bank, action.bankName, CurrencyUtils.format(resources, action.amount))
                }
                showErrorDialog(error = InvalidMaxAmountInstallment(action.bankName, action.amount, message))
            }

            is PaymentMethodAction.InvalidPeriod -> {
                // The period comes from the SDK payment option, not from the action; only the bank
                // name is taken from the action.
                val period = WellarenPaymentSDK.getInstance().paymentOption.period.toString()
                val message = getString(R.string.text_installment_invalid_period)
                showErrorDialog(error = InvalidPeriodInstallment(action.bankName, period, message))
            }

            else -> Unit
        }
    }

    /**
     * Pairs a pre-order request with the saved token it pays with, or null for bank, method and QR
     * requests.
     */
    data class PreOrderRequestWrapper(val request: CreatePreOrderRequest, val paymentToken: PaymentToken?)

    companion object {}

    override fun onDestroyView() {
        // With the field cleared, the next view's first render builds a new adapter and runs the
        // setup again, including the single-token check.
        adapter = null
        // Detaches the adapter while the view still exists, before super tears it down.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_payment_method).adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back on this screen ends the SDK flow with a result object, passed on unchanged, rather
        // than returning to an earlier screen.
        baseActivity().onBackPressed = {
            WellarenPaymentSDK.getInstance().finish(activity, 2, ResponseObject(-1, null, ""))
        }
    }
}
