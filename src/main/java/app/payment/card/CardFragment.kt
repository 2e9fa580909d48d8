/*
 * Runs the card-entry step of a payment. It draws each CardInfoState snapshot from the presenter
 * and hands the presenter one Rx Observable per input: the text fields, the save switch, the terms
 * checkbox and the next button. The presenter answers in two ways: render for the whole state and
 * onAction for one-off events. Most actions store an error text in an input layout's tag, and the
 * focus listener attached in onViewCreated shows that text when the field loses focus.
 * updateCardFields switches between the domestic and international field groups and keeps only the
 * fields the bank asks for.
 */
package app.payment.card

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.text.HtmlCompat
import app.payment.PaymentDetails
import app.payment.PreOrderMethod
import app.payment.methods.ui.BankAdapter
import app.payment.navigation.PaymentNavigator
import checkout.CardInfoState
import checkout.CheckoutAction
import app.payment.ui.GridItemDecoration
import vn.wellaren.paymentsdk.R.dimen as Dimen
import vn.wellaren.paymentsdk.R.drawable as DrawableRes
import vn.wellaren.paymentsdk.R.layout as Layout
import vn.wellaren.paymentsdk.R.string as StringRes
import vn.wellaren.paymentsdk.R
import mvp.Action
import mvp.ActionListener
import mvp.BaseFragment
import mvp.MvpPresenter
import io.reactivex.Observable
import payment2.PaymentRepository.PaymentUtilsKt as ViewUtils
import java.util.concurrent.TimeUnit
import vn.wellaren.core.ext.checkChanges
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.hideError
import vn.wellaren.core.ext.showError
import vn.wellaren.core.ext.textChanges
import vn.wellaren.core.ext.textIfEmpty
import vn.wellaren.core.ext.visible
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.widget.RetainBackgroundTextInputLayout
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import app.payment.ui.fragmentActivity
import app.payment.ui.fragmentContext
import app.payment.ui.navigator
import app.payment.ui.showConfirmDialog
import app.payment.ui.showDialog
import app.payment.ui.showErrorMessage

/**
 * The fragment is both the CardPresenter view that the presenter drives and the ActionListener
 * that receives its one-off events.
 */
class CardFragment: BaseFragment<CardPresenter, CardPaymentPresenter>(), CardPresenter, ActionListener {
    /**
     * Assigned in onViewCreated, before any tag is filled; reading it earlier throws
     * UninitializedPropertyAccessException. Tags that still hold this text mean the field was left
     * empty.
     */
    lateinit var defaultMessage: String
    /**
     * Built on first access, which is createPresenter reading its viewModelLazy.
     */
    private val componentLazy = lazy {
        CardComponent(this, WellarenPaymentSDK.coreComponent)
    }
    /**
     * The same lazy instance is added in render and removed in onDestroyView, so removal finds the
     * exact decoration that was added. Its 4 columns match the BankAdapter numCols of 4.
     */
    private val itemDecorationLazy = lazy {
        GridItemDecoration(4, resources.getDimensionPixelSize(Dimen.bank_spacing), false, false)
    }
    /**
     * A string resource id, returned by getTitleResId as the screen title.
     */
    private val layoutId = StringRes.card_info_title
    /**
     * Non-null once the bank grid has been set up, which stops render from adding the decoration
     * and adapter a second time. Reset to null in onDestroyView.
     */
    private var bankAdapter: BankAdapter? = null
    /**
     * Each view getter searches the view tree on every access. Through requireView it throws
     * IllegalStateException when there is no view, and the !! throws if the id is missing from the
     * layout.
     */
    private val tv_amount: androidx.appcompat.widget.AppCompatTextView get() = requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_amount)!!
    private val rv_banks: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_banks)!!
    private val layout_supported_bank_list: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_supported_bank_list)!!
    private val iv_bank_logo: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_bank_logo)!!
    private val et_card_number: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_card_number)!!
    private val et_card_holder_name: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_card_holder_name)!!
    private val et_issue_date: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_issue_date)!!
    private val et_expiration_date: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_expiration_date)!!
    private val et_credit_expiry_date: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_credit_expiry_date)!!
    private val et_credit_cvv: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_credit_cvv)!!
    private val et_customer_phone: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_customer_phone)!!
    private val et_customer_email: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_customer_email)!!
    private val til_card_number: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number)!!
    private val til_card_holder_name: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_holder_name)!!
    private val til_customer_phone: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_phone)!!
    private val til_customer_email: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_email)!!
    private val til_issue_date: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_issue_date)!!
    private val til_expiration_date: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_expiration_date)!!
    private val til_credit_cvv: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_credit_cvv)!!
    private val til_credit_expiry_date: RetainBackgroundTextInputLayout get() = requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_credit_expiry_date)!!
    private val layout_save_card: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_save_card)!!
    private val cb_term: android.widget.CompoundButton get() = requireView().findViewById<android.widget.CompoundButton>(R.id.cb_term)!!
    private val sw_save_card: android.widget.CompoundButton get() = requireView().findViewById<android.widget.CompoundButton>(R.id.sw_save_card)!!
    private val layout_term: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_term)!!
    private val layout_contact_info: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_contact_info)!!
    private val layout_email: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_email)!!
    private val layout_phone_number: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_phone_number)!!
    private val tv_customer_email: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_customer_email)!!
    private val tv_customer_phone: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_customer_phone)!!
    private val btn_next: android.view.View get() = requireView().findViewById<android.view.View>(R.id.btn_next)!!
    private val root_view: android.view.View get() = requireView().findViewById<android.view.View>(R.id.root_view)!!
    private val tv_terms: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_terms)!!
    private val layout_card_holder_name: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_card_holder_name)!!
    private val layout_domestic_card: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_domestic_card)!!
    private val layout_international_card: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_international_card)!!
    private val layout_issue_date: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_issue_date)!!
    private val layout_expiry_date: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_expiry_date)!!
    private val tv_expiry_optional: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_expiry_optional)!!
    private val layout_credit_expiry_date: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_credit_expiry_date)!!
    private val layout_credit_cvv: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_credit_cvv)!!

    override fun getLayoutResId(): Int {
        return Layout.fragment_card_info
    }

    override fun getTitleResId(): Int {
        return layoutId
    }

    /**
     * The view model from the component must be a CardPaymentPresenter, or the cast throws
     * ClassCastException.
     */
    override fun createPresenter(): MvpPresenter {
        return componentLazy.value.viewModelLazy.value as CardPaymentPresenter
    }

    /**
     * Does nothing until state.preOrderMethod is set, so early states with no pre-order leave the
     * form untouched.
     */
    override fun render(state: CardInfoState) {
        state.preOrderMethod?.apply {
            tv_amount.textIfEmpty(CurrencyUtils.format(resources, this.preOrderResponse.cashAmount))
            state.let {
                // The grid is built from the first non-empty bank list only, and fields are
                // updated only at that moment. Later states that carry banks change neither, and
                // bank-driven field changes then come from the BankSelected action. With no banks,
                // every render that carries input fields calls updateCardFields and treats a bank
                // as selected.
                if (it.banks.isNotEmpty()) {
                    if (bankAdapter == null) {
                        bankAdapter = BankAdapter(numCols = 4, horizontal = false,
                            banks = it.banks.toMutableList())
                        rv_banks.addItemDecoration(itemDecorationLazy.value)
                        rv_banks.adapter = bankAdapter
                        layout_supported_bank_list.visible()
                        if (it.inputFields.isNotEmpty()) {
                            updateCardFields(it, it.inputFields, true)
                        }
                    }
                } else {
                    if (it.inputFields.isNotEmpty()) {
                        updateCardFields(it, it.inputFields, true)
                    }
                }
                it.bank?.let {
                    // The state's logo is used only while the image is empty, so a bitmap already
                    // set by the BitmapLoaded action is not replaced.
                    if (iv_bank_logo.drawable == null) {
                        iv_bank_logo.setImageBitmap(state.bankLogo)
                    }
                }
                // Taken as a whole this is true when either cardNumberValid or cardFormatValid
                // holds. The error is then cleared while the user is still typing in the field.
                if (et_card_number.isFocused && (state.cardNumberValid ||
                            (state.cardNumberValid && state.bankSelected && state.cardFormatValid) || state.cardFormatValid)) {
                    til_card_number.hideError()
                    til_card_number.tag = null
                }
                // The tag holds the message shown once the field loses focus
                if ((!state.cardNumberValid || !state.bankSelected || !state.cardFormatValid) && state.cardNumber.isNotEmpty()) {
                    // The first matching branch wins. A missing bank always overwrites the tag.
                    // The two later branches fill only a null tag, so they run only after the tag
                    // has been cleared above, because onViewCreated starts every tag at
                    // defaultMessage. Example: "4111" with no bank gives error_bank_not_selected,
                    // and with a bank but an invalid number and a cleared tag it gives
                    // card_number_not_supported.
                    when {
                        state.cardNumber.isEmpty() -> {
                            til_card_number.tag = defaultMessage
                        }
                        !state.bankSelected -> {
                            til_card_number.tag = fragmentContext.getString(
                                StringRes.error_bank_not_selected)
                        }
                        !state.cardNumberValid && til_card_number.tag == null -> {
                            til_card_number.tag = fragmentContext.getString(StringRes.card_number_not_supported)
                        }
                        !state.cardFormatValid && til_card_number.tag == null -> {
                            til_card_number.tag = fragmentContext.getString(StringRes.error_card_number_incorrect)
                        }
                    }
                }
                // The save-card block appears only when the state allows it and the bank grid is
                // not on screen. The background drawable follows termsVisible.
                if (state.saveCardVisible) {
                    if (!layout_supported_bank_list.isShown) {
                        layout_save_card.visible()
                        cb_term.isChecked = state.checked
                        if (state.termsVisible) {
                            layout_term.visible()
                            layout_save_card.setBackgroundResource(DrawableRes.selected_bg)
                        } else {
                            layout_term.gone()
                            layout_save_card.setBackgroundResource(DrawableRes.unselected_bg)
                        }
                    } else {
                        layout_save_card.gone()
                    }
                } else {
                    layout_save_card.gone()
                }
                // A contact row appears only when the state has that field. An optional field's
                // label becomes the label text, a space, and the optional text.
                if (state.emailField != null || state.phoneField != null) {
                    layout_contact_info.visible()
                    state.emailField?.let {
                        layout_email.visible()
                        tv_customer_email.text = if (it.isRequired) getString(
                            StringRes.email_label) else "${getString(StringRes.email_label)} ${getString(
                            StringRes.optional)}"
                    } ?: layout_email.gone()
                    state.phoneField?.let {
                        layout_phone_number.visible()
                        tv_customer_phone.text = if (it.isRequired) getString(
                            StringRes.phone_label) else "${getString(StringRes.phone_label)} ${getString(
                            StringRes.optional)}"
                    } ?: layout_phone_number.gone()
                } else {
                    layout_contact_info.gone()
                }
                // Next needs the terms agreed plus all three card-number checks. Date, CVV, name
                // and contact fields do not take part in this check.
                btn_next.isEnabled = state.agreed && state.cardNumberValid && state.bankSelected && state.cardFormatValid
                // This runs on every render because field visibility changes. Each collected edit
                // text except the last moves on with Next, and the last one shows Done.
                val editTexts = ViewUtils.collectVisibleEditTexts(root_view)
                editTexts.forEachIndexed { index, view ->
                    if (index < editTexts.size - 1) {
                        view.imeOptions = EditorInfo.IME_ACTION_NEXT
                    } else {
                        view.imeOptions = EditorInfo.IME_ACTION_DONE
                    }
                }
            }
        }
    }

    /**
     * Emits the PreOrderMethod stored under this key once and then completes.
     */
    override fun getPaymentInfo(): Observable<PreOrderMethod> {
        // When the fragment has no arguments or the key is missing, nothing is emitted.
        return arguments?.getParcelable<PreOrderMethod>("py_payment_process_payment_info")?.let { Observable.just(it) } ?: Observable.empty()
    }

    /**
     * These layouts, in this order, get the default tag and the focus listener in onViewCreated.
     */
    fun getInputLayouts(): List<RetainBackgroundTextInputLayout> {
        return listOf(til_card_number, til_card_holder_name, til_customer_phone, til_customer_email, til_issue_date,
            til_expiration_date, til_credit_cvv, til_credit_expiry_date)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone and email are prefilled from the SDK payment options only while the fields are
        // blank, so text the user already entered is kept.
        if (et_customer_phone.text.toString().trim().isEmpty()) {
            et_customer_phone.setText(WellarenPaymentSDK.instance.paymentOption.customerPhone.orEmpty().trim())
        }
        if (et_customer_email.text.toString().trim().isEmpty()) {
            et_customer_email.setText(WellarenPaymentSDK.instance.paymentOption.customerEmail.orEmpty().trim())
        }
        tv_terms.text = HtmlCompat.fromHtml(tv_terms.context.getString(StringRes.terms_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Linkify drops the URL spans the text already has, so the HTML's links are set again after it.
        val htmlText = SpannedString(tv_terms.text)
        Linkify.addLinks(tv_terms, Linkify.ALL)
        tv_terms.text = SpannableString(tv_terms.text).apply {
            htmlText.getSpans(0, htmlText.length, URLSpan::class.java).forEach {
                setSpan(it, htmlText.getSpanStart(it), htmlText.getSpanEnd(it), htmlText.getSpanFlags(it))
            }
        }
        // Without this movement method the spans are drawn but taps on the links do nothing.
        tv_terms.movementMethod = LinkMovementMethod.getInstance()
        til_card_number.requestFocus()
        // Set before the loop below, because every tag starts with this text.
        defaultMessage = fragmentContext.getString(StringRes.error_please_input_field)
        getInputLayouts().forEach {
            it.tag = defaultMessage
            it.editText?.apply {
                // A listener is attached only if the edit text has none, so an existing listener
                // is not replaced. The tag is read when focus is lost, so tags changed later by
                // render or onAction take effect.
                if (onFocusChangeListener == null) {
                    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            // A tag that is not a String reaches showError as null.
                            it.showError(it.tag as? String)
                        }
                    }
                }
            }
        }
    }

    override fun cardHolderChanges(): Observable<String> {
        // Only edits made while the field has focus pass the filter, so programmatic edits such as
        // the prefill or the clears in updateCardFields are dropped. sample passes at most the
        // latest value in each 150 ms window. startWith gives the presenter the current trimmed
        // text at once.
        return et_card_holder_name.textChanges().filter { et_card_holder_name.isFocused }.sample(150L, TimeUnit.MILLISECONDS).startWith(et_card_holder_name.text.toString().trim())
    }

    override fun expiryDateChanges(): Observable<String> {
        return et_expiration_date.textChanges().filter { et_expiration_date.isFocused }.sample(150L, TimeUnit.MILLISECONDS).startWith(et_expiration_date.text.toString().trim())
    }

    override fun issueDateChanges(): Observable<String> {
        return et_issue_date.textChanges().filter { et_issue_date.isFocused }.sample(150L, TimeUnit.MILLISECONDS).startWith(et_issue_date.text.toString().trim())
    }

    override fun creditExpiryChanges(): Observable<String> {
        return et_credit_expiry_date.textChanges().filter { et_credit_expiry_date.isFocused }.sample(150L, TimeUnit.MILLISECONDS).startWith(et_credit_expiry_date.text.toString().trim())
    }

    override fun cvvChanges(): Observable<String> {
        return et_credit_cvv.textChanges().filter { et_credit_cvv.isFocused }.sample(150L, TimeUnit.MILLISECONDS).startWith(et_credit_cvv.text.toString().trim())
    }

    override fun cardNumberChanges(): Observable<String> {
        // Unlike the other text streams this one has no startWith, so the presenter gets nothing
        // until the user types in the focused field.
        return et_card_number.textChanges().filter { et_card_number.isFocused }.sample(150L, TimeUnit.MILLISECONDS)
    }

    override fun phoneChanges(): Observable<String> {
        return et_customer_phone.textChanges().filter { et_customer_phone.isFocused }.sample(150L, TimeUnit.MILLISECONDS).startWith(et_customer_phone.text.toString().trim())
    }

    override fun emailChanges(): Observable<String> {
        return et_customer_email.textChanges().filter { et_customer_email.isFocused }.sample(150L, TimeUnit.MILLISECONDS).startWith(et_customer_email.text.toString().trim())
    }

    override fun saveCardChanges(): Observable<Boolean> {
        // throttleFirst passes the first toggle and drops any others in the next 250 ms.
        return sw_save_card.checkChanges().throttleFirst(250L, TimeUnit.MILLISECONDS)
    }

    override fun termChanges(): Observable<Boolean> {
        return cb_term.checkChanges().throttleFirst(250L, TimeUnit.MILLISECONDS)
    }

    override fun nextClicks(): Observable<Unit> {
        // debounce emits only after 250 ms with no further click, so a double tap gives one event,
        // delayed by that gap.
        return btn_next.clicks().debounce(250L, TimeUnit.MILLISECONDS)
    }

    /**
     * The state must be a non-null CardInfoState; otherwise the cast throws.
     */
    override fun onAction(action: Action, state: Any?) = onAction(action, state as CardInfoState)

    fun onAction(action: Action, state: CardInfoState) {
        when (action) {
            is CheckoutAction.BitmapLoaded -> {
                iv_bank_logo.setImageBitmap(action.bitmap)
            }
            is CheckoutAction.BankSelected -> {
                updateCardFields(state, action.inputFields, action.bank != null)
            }
            is CheckoutAction.BankFeesLoaded -> {
                // The keyboard is hidden and focus cleared before navigating. Clearing focus fires
                // the focus listener, which may show that field's pending tag.
                fragmentActivity.currentFocus?.apply {
                    ViewUtils.hideKeyboard(this@CardFragment, this)
                    clearFocus()
                }
                (navigator as PaymentNavigator).openCheckout(PaymentDetails(requireNotNull(state.preOrderMethod?.method), requireNotNull(state.preOrderMethod?.preOrderResponse),
                    action.bankFees.firstOrNull(), state.cardInfo, CustomerContact.Builder().email(state.email).
                    showEmail(state.emailField != null).phone(state.phone).showPhone(state.phoneField != null).build(),
                    TokenizationInfo.create(WellarenPaymentSDK.instance.getAuthToken(state.preOrderMethod?.method),
                        userId = WellarenPaymentSDK.instance.paymentOption.userId,
                        merchantId = WellarenPaymentSDK.instance.wellarenMerchant.merchantId)))
            }
            is CheckoutAction.ErrorOccurred -> {
                showErrorMessage(message = action.error)
            }
            CheckoutAction.ResetAction.INSTANCE -> {
                // Whitespace is stripped before counting. "4111 1111" becomes "41111111", which
                // has 8 digits, so the not-supported text is stored and shown. Between 1 and 5
                // digits the tag is left as it is.
                val num = et_card_number.text.toString().replace("\\s".toRegex(), "")
                if (num.isEmpty()) {
                    til_card_number.tag = defaultMessage
                } else if (num.length >= 6) {
                    val error = fragmentContext.getString(StringRes.card_number_not_supported)
                    til_card_number.tag = error
                    til_card_number.showError(error)
                }
            }
            CheckoutAction.ClearAction.INSTANCE -> {
                val num = et_card_number.text.toString().replace("\\s".toRegex(), "")
                if (num.isEmpty()) {
                    til_card_number.tag = defaultMessage
                } else if (num.length == 16 || num.length == 19) {
                    val error = fragmentContext.getString(StringRes.error_card_number_incorrect)
                    til_card_number.tag = error
                    til_card_number.showError(error)
                }
            }
            is CheckoutAction.BankAndCardSet -> {
                val num = et_card_number.text.toString().replace("\\s".toRegex(), "")
                if (num.isEmpty()) {
                    til_card_number.tag = defaultMessage
                } else if (num.length >= 6) {
                    // Used as an expression, this when compiles only because Domestic and
                    // International cover every CardInfoState. The domestic text also includes the
                    // bank code.
                    val error = when (state) {
                        is CardInfoState.Domestic -> {
                            fragmentContext.getString(StringRes.card_number_bank_error_domestic, action.bankCode, action.cardNumber)
                        }
                        is CardInfoState.International -> {
                            fragmentContext.getString(StringRes.card_number_bank_error_international, action.cardNumber)
                        }
                    }
                    til_card_number.tag = error
                    til_card_number.showError(error)
                }
            }
            is CheckoutAction.CardNumberEntered -> {
                // Any non-empty number gets the invalid text, formatted with the number from the
                // action.
                val num = et_card_number.text.toString().replace("\\s".toRegex(), "")
                if (num.isEmpty()) {
                    til_card_number.tag = defaultMessage
                } else if (num.isNotEmpty()) {
                    val error = fragmentContext.getString(StringRes.error_card_number_invalid, action.cardNumber)
                    til_card_number.tag = error
                    til_card_number.showError(error)
                }
            }
            is CheckoutAction.SetSubmitting -> {
                // The action's flag controls the card-holder field. True clears the error. False
                // stores the name error if a name was typed, or the default text if it is empty.
                // The stored text is shown only when focus is lost.
                if (action.submitting) {
                    til_card_holder_name.hideError()
                    til_card_holder_name.tag = null
                } else if (state.cardHolderName.isNotEmpty()) {
                    til_card_holder_name.tag = fragmentContext.getString(StringRes.error_card_holder_name)
                } else {
                    til_card_holder_name.tag = defaultMessage
                }
            }
            is CheckoutAction.SelectionChanged -> {
                when {
                    action.selected -> {
                        til_issue_date.hideError()
                        til_issue_date.tag = null
                    }
                    // An index of -1 leaves the issue-date tag as it is.
                    action.index == -1 -> return
                    else -> {
                        // Outside the domestic form the length counts as 0. Example: "12/2" has 4
                        // characters and gets the short text, shown on focus loss. With 5 or more
                        // characters, the text from the string resource id in action.index is
                        // stored and shown at once.
                        when ((state as? CardInfoState.Domestic)?.issueDate.orEmpty().length) {
                            0 -> {
                                til_issue_date.tag = defaultMessage
                            }
                            in 1..4 -> {
                                til_issue_date.tag = fragmentContext.getString(StringRes.error_issue_date_short)
                            }
                            else -> {
                                val error = fragmentContext.getString(action.index)
                                til_issue_date.tag = error
                                til_issue_date.showError(error)
                            }
                        }
                    }
                }
            }
            is CheckoutAction.FocusChanged -> {
                // Same rules as the issue date, using action.position. The domestic state uses the
                // expiration field and the international state uses the credit expiry field.
                when (state) {
                    is CardInfoState.Domestic -> {
                        when {
                            action.focused -> {
                                til_expiration_date.hideError()
                                til_expiration_date.tag = null
                            }
                            action.position == -1 -> return
                            else -> {
                                when (state.expiryDate.length) {
                                    0 -> {
                                        til_expiration_date.tag = defaultMessage
                                    }
                                    in 1..4 -> {
                                        til_expiration_date.tag = fragmentContext.getString(StringRes.error_expiry_date_short)
                                    }
                                    else -> {
                                        val error = fragmentContext.getString(action.position)
                                        til_expiration_date.tag = error
                                        til_expiration_date.showError(error)
                                    }
                                }
                            }
                        }
                    }
                    is CardInfoState.International -> {
                        when {
                            action.focused -> {
                                til_credit_expiry_date.hideError()
                                til_credit_expiry_date.tag = null
                            }
                            action.position == -1 -> return
                            else -> {
                                when (state.expiryDate.length) {
                                    0 -> {
                                        til_credit_expiry_date.tag = defaultMessage
                                    }
                                    in 1..4 -> {
                                        til_credit_expiry_date.tag = fragmentContext.getString(StringRes.error_expiry_date_short)
                                    }
                                    else -> {
                                        val error = fragmentContext.getString(action.position)
                                        til_credit_expiry_date.tag = error
                                        til_credit_expiry_date.showError(error)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is CheckoutAction.SetChecked -> {
                // A true flag clears the CVV error. A non-empty CVV in the international state
                // gets the invalid text and an empty one gets the default. Neither text is shown
                // until focus is lost.
                if (action.checked) {
                    til_credit_cvv.hideError()
                    til_credit_cvv.tag = null
                } else if ((state as? CardInfoState.International)?.cvv.orEmpty().length != 0) {
                    til_credit_cvv.tag = fragmentContext.getString(StringRes.error_cvv_invalid)
                } else {
                    til_credit_cvv.tag = defaultMessage
                }
            }
            is CheckoutAction.SetAgreed -> {
                // For email and phone, a false flag with text present shows the error at once
                // rather than waiting for focus loss.
                if (action.agreed) {
                    til_customer_email.hideError()
                    til_customer_email.tag = null
                } else if (state.email.isNotEmpty()) {
                    val error = fragmentContext.getString(StringRes.email_invalid)
                    til_customer_email.tag = error
                    til_customer_email.showError(error)
                } else {
                    til_customer_email.tag = defaultMessage
                }
            }
            is CheckoutAction.SetRemember -> {
                if (action.remember) {
                    til_customer_phone.hideError()
                    til_customer_phone.tag = null
                } else if (state.phone.isNotEmpty()) {
                    val error = fragmentContext.getString(StringRes.text_error_phone_invalid)
                    til_customer_phone.tag = error
                    til_customer_phone.showError(error)
                } else {
                    til_customer_phone.tag = defaultMessage
                }
            }
            is CheckoutAction.SetCompleted -> {
                // Navigation happens only after the user confirms. With no bank selected, the bank
                // code passed is empty.
                state.preOrderMethod?.apply {
                    showConfirmDialog(fragmentActivity, titleId = StringRes.pre_order_title, messageId = StringRes.pre_order_confirm) {
                        (navigator as PaymentNavigator).showPaymentMethod(this.method, this.preOrderResponse, state.bank?.bankCode.orEmpty(), false, true)
                    }
                }
            }
            CheckoutAction.SubmitAction.INSTANCE -> {
                showDialog(fragmentActivity, titleResId = StringRes.submit_dialog_title,
                    messageResId = StringRes.submit_dialog_message, buttonTitle = StringRes.dialog_button_ok)
            }
        }
    }

    /**
     * The grid is released before super, while requireView still returns the view. If the
     * decoration was never created, reading the lazy value here creates it just to remove it.
     */
    override fun onDestroyView() {
        bankAdapter = null
        rv_banks.removeItemDecoration(itemDecorationLazy.value)
        rv_banks.adapter = null
        super.onDestroyView()
    }

    /**
     * Visibility of the optional blocks follows the field list, and the card-holder block is
     * shared by both card types.
     */
    fun updateCardFields(state: CardInfoState, fields: List<InputCardField>, bankSelected: Boolean) {
        val inputFields = fields.map {
            it.inputField
        }
        layout_card_holder_name.visibility = if (inputFields.contains(InputField.CARD_HOLDER_NAME)) View.VISIBLE else View.GONE
        state.bank?.let {
            // The length hint is set only when the bank has exactly one card setting, so that one
            // length applies.
            if (it.cardSettings?.size == 1) {
                val cardLength = state.bank?.cardSettings?.firstOrNull()?.cardNumberLength
                et_card_number.hint = getString(StringRes.card_number_length_hint, cardLength)
            }
        }
        if (state is CardInfoState.Domestic) {
            layout_domestic_card.visible()
            layout_international_card.gone()
            layout_issue_date.visibility = if (inputFields.contains(InputField.CARD_ISSUANCE_DATE)) View.VISIBLE else View.GONE
            layout_expiry_date.visibility = if (inputFields.contains(InputField.CARD_EXPIRATION_DATE)) View.VISIBLE else View.GONE
            val optionalField = fields.firstOrNull { it.inputField == InputField.CARD_EXPIRATION_DATE }
            // The optional label shows only when the expiry field is listed and not required.
            tv_expiry_optional.visibility = if (optionalField != null && !optionalField.isRequired) View.VISIBLE else View.GONE
        } else if (state is CardInfoState.International) {
            layout_international_card.visible()
            layout_domestic_card.gone()
            layout_credit_expiry_date.visibility = if (inputFields.contains(InputField.CARD_EXPIRATION_DATE)) View.VISIBLE else View.GONE
            layout_credit_cvv.visibility = if (inputFields.contains(InputField.CARD_CVV)) View.VISIBLE else View.GONE
        }
        // With no bank selected, the entered card details and their errors are cleared. Clearing
        // an unfocused field is dropped by the isFocused filters on the text streams, so the
        // presenter is not told of these clears.
        if (bankSelected) {
            layout_supported_bank_list.gone()
            layout_contact_info.visible()
        } else {
            layout_supported_bank_list.visible()
            layout_contact_info.gone()
            et_card_holder_name.text?.clear()
            til_card_holder_name.hideError()
            et_issue_date.text?.clear()
            til_issue_date.hideError()
            et_expiration_date.text?.clear()
            til_expiration_date.hideError()
            et_credit_expiry_date.text?.clear()
            til_credit_expiry_date.hideError()
            et_credit_cvv.text?.clear()
            til_credit_cvv.hideError()
        }
    }

    companion object {

    }


}
