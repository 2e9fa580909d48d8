/*
 * Runs the card entry screen of an installment payment. It turns the form's fields and the next
 * button into RxJava streams for the presenter, draws each PaymentInstallmentViewState the
 * presenter returns through render, and reacts to one-off PaymentAction events in onAction.
 * Validation messages are parked in each TextInputLayout's tag and shown by
 * FocusValidationListener when a field loses focus; some actions show them at once instead.
 * defaultMessage is assigned in onViewCreated, so render and onAction must run only after it. A
 * FeesLoaded action builds PaymentDetails and opens checkout, and Submit opens a confirmation
 * dialog.
 */
package app.cardform

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banklist.BankListAdapter
import mvp.Action
import mvp.ActionListener
import mvp.BaseFragment
import com.google.android.material.textfield.TextInputLayout
import app.payment.ui.GridItemDecoration
import io.reactivex.Observable
import io.reactivex.functions.Function as RxFunction
import java.util.concurrent.TimeUnit
import app.payment.navigation.PaymentNavigator
import app.payment.PaymentDetails
import app.payment.PreOrderMethod
import vn.wellaren.paymentsdk.R
import payment2.PaymentRepository.PaymentUtilsKt as ViewUtils
import payment.installment.PaymentAction
import payment.installment.PaymentInstallmentViewState
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.hideError
import vn.wellaren.core.ext.orZero
import vn.wellaren.core.ext.setBitmapIfNotSame
import vn.wellaren.core.ext.showError
import vn.wellaren.core.ext.tagStringExtra
import vn.wellaren.core.ext.textChanges
import vn.wellaren.core.ext.textIfEmpty
import vn.wellaren.core.ext.visible
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.widget.ClearableEditText
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.core.widget.WellarenCardDateEditText
import vn.wellaren.core.widget.WellarenCardNumberEditText
import vn.wellaren.core.widget.WellarenImageView
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.core.widget.RetainBackgroundTextInputLayout
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.exception.InvalidMaxAmountInstallment
import vn.wellaren.paymentsdk.data.exception.InvalidMinAmountInstallment
import vn.wellaren.paymentsdk.data.exception.InvalidPeriodInstallment
import vn.wellaren.paymentsdk.data.model.Bank
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CustomerContact
import vn.wellaren.paymentsdk.data.model.InputCardField
import vn.wellaren.paymentsdk.data.model.InputField
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.TokenizationInfo
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity
import app.payment.ui.fragmentActivity
import app.payment.ui.fragmentContext
import app.payment.ui.showConfirmation

/**
 * Serves as both the presenter's view and its action listener. Views are looked up through
 * requireView on every use, so any member that touches views throws IllegalStateException if it is
 * called before the view exists or after it is destroyed.
 */
class CardPaymentFragment : BaseFragment<PaymentView, PaymentInteractor>(),
    PaymentView,
    ActionListener {

    /**
     * Turns the message parked in a layout's tag into a visible error when its field loses focus.
     * A tag that is not a String reaches showError as null through the safe cast.
     */
    class FocusValidationListener(
        private val layout: TextInputLayout,
        private val fragment: CardPaymentFragment
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // The expiry date error is only shown once a period has been chosen
            if (!hasFocus && (layout.editText?.id != R.id.et_expiration_date || fragment.requireView().findViewById<AppCompatTextView>(R.id.textView_period).text.isNotEmpty())) {
                layout.showError(layout.tag as? String)
            }
        }
    }

    /**
     * Keeps only digit characters in their original order. For example, "a1 b2" becomes "12".
     */
    private object DigitsFilter : RxFunction<String, String> {
        override fun apply(s: String): String {
            val sb = StringBuilder()
            for (c in s) {
                if (Character.isDigit(c)) {
                    sb.append(c)
                }
            }
            return sb.toString()
        }
    }

    /**
     * Built on first use, which is createPresenter. It joins this fragment with the SDK's core
     * component.
     */
    private val presenterComponent: CardPaymentComponent by lazy {
        CardPaymentComponentImpl(this, WellarenPaymentSDK.coreComponent)
    }

    /**
     * Read from the SDK singleton on first access and kept for the fragment's life. The bank click
     * handler in render compares its period with each bank's periods.
     */
    private val paymentOption: PaymentOption by lazy {
        WellarenPaymentSDK.instance.paymentOption
    }

    override fun getTitleResId(): Int {
        return R.string.card_payment_title
    }

    override fun getLayoutResId(): Int {
        return R.layout.card_payment
    }

    /**
     * Delegates presenter creation to the lazily built component, so the component exists from the
     * first call onward.
     */
    override fun createPresenter(): PaymentInteractor {
        return presenterComponent.createPresenter()
    }

    /**
     * Generic "please input" message, assigned in onViewCreated. It serves as the fallback tag in
     * render, onAction and FocusValidationListener, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaultMessage: String

    /**
     * Created once, the first time render sees more than one bank, and reused by later renders. It
     * keeps the bank list it was built with.
     */
    private var bankListAdapter: BankListAdapter? = null

    /**
     * Periods from the latest PeriodsLoaded action. The contents are replaced in place, so every
     * period sheet receives this same list object.
     */
    private val selectedPeriods = arrayListOf<String>()

    /**
     * Looks up the seven validated layouts again on every call, so it needs a created view.
     * onViewCreated uses it to give each layout the default tag and a focus listener.
     */
    fun getCardInputLayouts() = listOf<RetainBackgroundTextInputLayout>(
        this.requireView().findViewById(R.id.til_card_number),
        this.requireView().findViewById(R.id.til_card_holder_name),
        this.requireView().findViewById(R.id.til_customer_phone),
        this.requireView().findViewById(R.id.til_customer_email),
        this.requireView().findViewById(R.id.til_installment_expiry_date),
        this.requireView().findViewById(R.id.til_installment_cvv),
        this.requireView().findViewById(R.id.til_installment_issue_date)
    )

    /**
     * Column count shared by the bank adapter, the grid layout manager and its item decoration.
     */
    private val spanCount = 4

    /**
     * The host activity's navigator, which SubmitPaymentAction reads too.
     */
    val navigator: PaymentNavigator
        get() = (requireActivity() as WellarenPaymentSDKActivity).navigator

    /**
     * Prefills the contact fields, focuses the card number, seeds every layout's tag with the
     * default message and wires the period picker.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The phone field is filled from the payment option only when it is blank after trimming,
        // so text already present is kept. The email block below follows the same rule.
        if (requireView().findViewById<ClearableEditText>(R.id.et_customer_phone).text.toString().trim().isEmpty()) {
            requireView().findViewById<ClearableEditText>(R.id.et_customer_phone).setText(WellarenPaymentSDK.instance.paymentOption.customerPhone.orEmpty().trim())
        }

        if (requireView().findViewById<ClearableEditText>(R.id.et_customer_email).text.toString().trim().isEmpty()) {
            requireView().findViewById<ClearableEditText>(R.id.et_customer_email).setText(WellarenPaymentSDK.instance.paymentOption.customerEmail.orEmpty().trim())
        }

        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).requestFocus()

        // Must come before the loop below, which copies this message into every layout's tag.
        defaultMessage = fragmentContext.getString(R.string.error_please_input_field)

        getCardInputLayouts().forEach { layout ->
            layout.tag = defaultMessage
            // A focus listener already set on a field is left in place, so the validation listener
            // is added only to fields that have none.
            if (layout.editText?.onFocusChangeListener == null) {
                layout.editText?.onFocusChangeListener = FocusValidationListener(layout, this)
            }
        }

        // Each click opens a new period sheet with the cash amount from the arguments (zero when
        // it is missing) and the currently loaded periods. The chosen period is written back as
        // "<period> <suffix>", and expiryChanged then reduces that text to its digits.
        requireView().findViewById<AppCompatTextView>(R.id.textView_period)?.setOnClickListener {
            val periodSheet = PeriodsSheet(
                arguments?.getParcelable<PreOrderMethod>("py_payment_process_payment_info")?.preOrderResponse?.cashAmount.orZero(),
                selectedPeriods,
                null
            ) {
                requireView().findViewById<AppCompatTextView>(R.id.textView_period)?.text =
                    String.format("%s %s", it, getString(R.string.period_suffix))
            }
            // Added through the child fragment manager under the sheet's class name. commit
            // schedules the transaction rather than running it immediately.
            childFragmentManager.beginTransaction().add(periodSheet, PeriodsSheet::class.java.name).commit()
        }
    }

    /**
     * Emits the payment info from the fragment arguments once, under the same key the period
     * picker reads.
     */
    override fun inputPaymentInfo(): Observable<PreOrderMethod?> {
        val inputPaymentInfo = arguments?.getParcelable<PreOrderMethod>("py_payment_process_payment_info")
        return Observable.just(inputPaymentInfo)
    }

    /**
     * Emits the phone field's text. Only changes made while the field has focus pass, so setText
     * calls on an unfocused field are dropped. Bursts are debounced by 150 ms: three keystrokes 50
     * ms apart give one value 150 ms after the last. The current trimmed text is emitted first, so
     * the presenter has a value before any typing.
     */
    override fun backClicked(): Observable<String> {
        return requireView().findViewById<ClearableEditText>(R.id.et_customer_phone).textChanges()
            .filter { _ -> requireView().findViewById<ClearableEditText>(R.id.et_customer_phone).isFocused }
            .debounce(150, TimeUnit.MILLISECONDS)
            .startWith(requireView().findViewById<ClearableEditText>(R.id.et_customer_phone).text.toString().trim())
    }

    /**
     * Emits the expiration date field's text under the same focus filter and 150 ms debounce, with
     * no initial value.
     */
    override fun cardNumberChanged(): Observable<String> {
        return requireView().findViewById<WellarenCardDateEditText>(R.id.et_expiration_date).textChanges()
            .filter { _ -> requireView().findViewById<WellarenCardDateEditText>(R.id.et_expiration_date).isFocused }
            .debounce(150, TimeUnit.MILLISECONDS)
    }

    /**
     * Emits the card holder name field's text, focus-filtered and debounced by 150 ms, with no
     * initial value.
     */
    override fun periodSelected(): Observable<String> {
        return requireView().findViewById<ClearableEditText>(R.id.et_card_holder_name).textChanges()
            .filter { _ -> requireView().findViewById<ClearableEditText>(R.id.et_card_holder_name).isFocused }
            .debounce(150, TimeUnit.MILLISECONDS)
    }

    /**
     * Emits the digits of the period label; for example, a label "6 <suffix>" gives "6". There is
     * no focus filter, so text set in code by the period sheet callback or by render also passes.
     * distinctUntilChanged drops a repeat when render writes the same period again.
     */
    override fun expiryChanged(): Observable<String> {
        return requireView().findViewById<AppCompatTextView>(R.id.textView_period).textChanges()
            .map(DigitsFilter)
            .distinctUntilChanged()
    }

    /**
     * Emits the card number field's text while it has focus, debounced by 150 ms, with no initial
     * value.
     */
    override fun phoneChanged(): Observable<String> {
        return requireView().findViewById<WellarenCardNumberEditText>(R.id.et_card_number).textChanges()
            .filter { _ -> requireView().findViewById<WellarenCardNumberEditText>(R.id.et_card_number).isFocused }
            .debounce(150, TimeUnit.MILLISECONDS)
    }

    /**
     * Emits the issue date field's text while it has focus, debounced by 150 ms.
     */
    override fun expiryChangedIssue(): Observable<String> {
        return requireView().findViewById<WellarenCardDateEditText>(R.id.et_issue_date).textChanges()
            .filter { _ -> requireView().findViewById<WellarenCardDateEditText>(R.id.et_issue_date).isFocused }
            .debounce(150, TimeUnit.MILLISECONDS)
    }

    /**
     * Emits the CVV field's text while it has focus, debounced by 150 ms.
     */
    override fun closeClicked(): Observable<String> {
        return requireView().findViewById<ClearableEditText>(R.id.et_card_cvv).textChanges()
            .filter { _ -> requireView().findViewById<ClearableEditText>(R.id.et_card_cvv).isFocused }
            .debounce(150, TimeUnit.MILLISECONDS)
    }

    /**
     * Emits the email field's text in the same way as the phone stream, starting with the current
     * trimmed email.
     */
    override fun feeRequested(): Observable<String> {
        return requireView().findViewById<ClearableEditText>(R.id.et_customer_email).textChanges()
            .filter { _ -> requireView().findViewById<ClearableEditText>(R.id.et_customer_email).isFocused }
            .debounce(150, TimeUnit.MILLISECONDS)
            .startWith(requireView().findViewById<ClearableEditText>(R.id.et_customer_email).text.toString().trim())
    }

    /**
     * Emits a Unit for each next-button click. throttleFirst lets the first click through and
     * drops any others within 250 ms, so two taps 100 ms apart count once.
     */
    override fun bankSelected(): Observable<Unit> {
        return requireView().findViewById<WellarenButton>(R.id.btn_next)
            .clicks()
            .throttleFirst(250, TimeUnit.MILLISECONDS)
    }

    /**
     * Redraws the form from a state. Each call recomputes visibility, tags, errors, the next
     * button's enabled flag and the IME actions, unless the focused card number is still
     * incomplete (see below).
     */
    override fun render(state: PaymentInstallmentViewState) {
        // The cash amount, the period label and the bank-dependent layout are drawn only once the
        // order response is present in the state.
        if (state.orderResponse != null) {
            requireView().findViewById<WellarenTextView>(R.id.tv_cash_amount).textIfEmpty(CurrencyUtils.format(resources, state.orderResponse.cashAmount))
            if (state.cardNumber.isEmpty()) {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = defaultMessage
            }

            // Writes the period in the same "<period> <suffix>" form the period sheet uses.
            if (state.period.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.textView_period)?.let {
                    it.text = String.format("%s %s", state.period, getString(R.string.period_suffix))
                }
            }

            // With exactly one bank, that bank is used directly and no grid is shown. With more
            // than one, the grid is shown and the selected bank, if any, drives the fields. With
            // no banks, neither branch runs, so the logo and fields keep what they had.
            if (state.banks.size == 1) {
                val (bank, bankLogo) = state.banks.first()
                requireView().findViewById<WellarenImageView>(R.id.iv_bank_logo).setBitmapIfNotSame(bankLogo)
                updateFieldVisibility(state.inputFields, bank)
            } else if (state.banks.size > 1) {
                if (bankListAdapter == null) {
                    // The click handler only reports the first check that fails: the amount is
                    // below the bank's minimum, above its maximum, or the payment option fixes a
                    // period greater than 0 that the bank does not list. For example, period 6
                    // with bank periods ["3", "12"] shows the invalid-period error.
                    bankListAdapter = BankListAdapter(
                        spanCount,
                        false,
                        state.banks.toList()
                    ) { (bank, _) ->
                        if (!bank.validMinAmountInstallment) {
                            showError(InvalidMinAmountInstallment(fragmentContext.getString(R.string.min_amount_installment, bank.bankName, CurrencyUtils.format(fragmentContext.resources, bank.minAmount.orZero()))))
                        } else if (!bank.validMaxAmountInstallment) {
                            showError(InvalidMaxAmountInstallment(fragmentContext.getString(R.string.max_amount_installment, bank.bankName, CurrencyUtils.format(fragmentContext.resources, bank.maxAmount.orZero()))))
                        } else if (paymentOption.period > 0 && (bank.periods.isEmpty() || bank.periods.none { it == paymentOption.period.toString() })) {
                            showError(InvalidPeriodInstallment(fragmentContext.getString(R.string.installment_invalid_period)))
                        }
                    }
                    // The layout manager and decoration are set only when the adapter is first
                    // built, so decorations do not stack up with each render.
                    requireView().findViewById<RecyclerView>(R.id.rv_banks).layoutManager = GridLayoutManager(context, spanCount)
                    requireView().findViewById<RecyclerView>(R.id.rv_banks).addItemDecoration(GridItemDecoration(spanCount, resources.getDimensionPixelOffset(R.dimen.item_spacing), false, false))
                    requireView().findViewById<LinearLayout>(R.id.layout_supported_bank_list).visible()
                }

                // Attaches the adapter only when the grid has none.
                if (requireView().findViewById<RecyclerView>(R.id.rv_banks).adapter == null) {
                    requireView().findViewById<RecyclerView>(R.id.rv_banks).adapter = bankListAdapter
                }

                if (state.selectedBank != null) {
                    val (bank, bankLogo) = state.selectedBank
                    requireView().findViewById<WellarenImageView>(R.id.iv_bank_logo).setBitmapIfNotSame(bankLogo)
                    updateFieldVisibility(state.inputFields, bank)
                } else {
                    // With no selected bank, the logo is cleared and null is passed on, which
                    // resets the bank-specific fields.
                    requireView().findViewById<WellarenImageView>(R.id.iv_bank_logo).setImageBitmap(null)
                    updateFieldVisibility(state.inputFields, null)
                }
            }
        }

        // While the card number has focus, an incomplete number ends render here. The later tag,
        // contact, button and IME updates then wait for a later state.
        if (requireView().findViewById<WellarenCardNumberEditText>(R.id.et_card_number).isFocused) {
            if (!state.isCardNumberComplete) return

            // Any one of the three flags is enough to clear the error and the tag, so losing focus
            // then shows nothing.
            if (state.isBankResolved || state.isFormValid() ||
                state.isCardNumberValid
            ) {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).hideError()
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = null
            }
        }

        // Picks the parked message for a non-empty, invalid number: length first, then unsupported
        // bank, then incorrect number. The last two only fill an empty tag, so a message already
        // set, for example by a CardNotSupported action, is not replaced.
        if (!state.isBankResolved || !state.isCardNumberLengthValid || !state.isCardNumberValid) {
            if (state.cardNumber.isNotEmpty()) {
                if (state.cardNumber.isEmpty()) {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = defaultMessage
                } else if (!state.isCardNumberLengthValid) {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = fragmentContext.getString(R.string.card_number_length)
                } else if (!state.isBankResolved && requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag == null) {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = fragmentContext.getString(R.string.card_number_not_supported)
                } else if (!state.isCardNumberValid && requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag == null) {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = fragmentContext.getString(R.string.card_number_incorrect)
                }
            }
        }

        // Holder name, CVV and issue date are validated only when the current input fields ask for
        // them.
        val fieldNames = state.inputFields.map { it.inputField }
        if (fieldNames.contains(InputField.CARD_HOLDER_NAME)) {
            // A valid value clears the error and the tag. An invalid value gets the specific
            // message only while the field is focused and holds text; otherwise it gets the
            // default message, shown on focus loss. CVV, email and phone follow the same pattern.
            if (state.isHolderNameValid) {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_holder_name).hideError()
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_holder_name).tag = null
            } else {
                if (requireView().findViewById<ClearableEditText>(R.id.et_card_holder_name).isFocused && state.holderName.isNotEmpty()) {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_holder_name)
                        .tagStringExtra(fragmentContext.getString(R.string.holder_name_invalid))
                } else {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_holder_name)
                        .tagStringExtra(defaultMessage)
                }
            }
        }

        if (fieldNames.contains(InputField.CARD_CVV)) {
            if (state.isCvvValid) {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_cvv).hideError()
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_cvv).tag = null
            } else {
                if (requireView().findViewById<ClearableEditText>(R.id.et_card_cvv).isFocused && state.cvv.isNotEmpty()) {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_cvv)
                        .tagStringExtra(fragmentContext.getString(R.string.cvv_invalid))
                } else {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_cvv)
                        .tagStringExtra(defaultMessage)
                }
            }
        }

        // Unlike holder name and CVV, an invalid issue date that is unfocused or empty keeps its
        // tag as it was. The issue date cases in onAction set it instead.
        if (fieldNames.contains(InputField.CARD_ISSUANCE_DATE)) {
            if (state.isIssueDateValid) {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).hideError()
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).tag = null
            } else {
                if (requireView().findViewById<WellarenCardDateEditText>(R.id.et_issue_date).isFocused && state.issueDate.isNotEmpty()) {
                    requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date)
                        .tagStringExtra(fragmentContext.getString(R.string.issue_date_invalid))
                }
            }
        }

        // Shows the contact block when the state has an email or phone field. A row whose field is
        // not required gets "optional" appended to its label. This runs after
        // updateFieldVisibility, so the contact visibility chosen here is the one that stays.
        if (state.findEmailField() != null || state.findPhoneField() != null) {
            requireView().findViewById<LinearLayout>(R.id.layout_contact_info).visible()
            state.findEmailField()?.let { field ->
                requireView().findViewById<LinearLayout>(R.id.layout_email).visible()
                requireView().findViewById<WellarenTextView>(R.id.tv_customer_email).text = if (field.isRequired) {
                    getString(R.string.email)
                } else {
                    "${getString(R.string.email)} ${getString(R.string.optional)}"
                }
            } ?: run {
                requireView().findViewById<LinearLayout>(R.id.layout_email).gone()
            }

            state.findPhoneField()?.let { field ->
                requireView().findViewById<LinearLayout>(R.id.layout_phone_number).visible()
                requireView().findViewById<WellarenTextView>(R.id.tv_customer_phone).text = if (field.isRequired) {
                    getString(R.string.phone)
                } else {
                    "${getString(R.string.phone)} ${getString(R.string.optional)}"
                }
            } ?: run {
                requireView().findViewById<LinearLayout>(R.id.layout_phone_number).gone()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_contact_info).gone()
        }

        // Email and phone are validated and tagged whether or not their rows are visible.
        if (state.isEmailValid) {
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_email).hideError()
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_email).tag = null
        } else {
            if (requireView().findViewById<ClearableEditText>(R.id.et_customer_email).isFocused && state.email.isNotEmpty()) {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_email)
                    .tagStringExtra(fragmentContext.getString(R.string.email_invalid))
            } else {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_email)
                    .tagStringExtra(defaultMessage)
            }
        }

        if (state.isPhoneValid) {
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_phone).hideError()
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_phone).tag = null
        } else {
            if (requireView().findViewById<ClearableEditText>(R.id.et_customer_phone).isFocused && state.phone.isNotEmpty()) {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_phone)
                    .tagStringExtra(fragmentContext.getString(R.string.phone_invalid))
            } else {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_customer_phone)
                    .tagStringExtra(defaultMessage)
            }
        }

        // The button needs every check to pass, including the expiry date, whose messages come
        // only from onAction.
        requireView().findViewById<WellarenButton>(R.id.btn_next)
            .isEnabled = state.isFormValid() && state.isHolderNameValid && state.isIssueDateValid &&
            state.isExpiryDateValid && state.isCvvValid && state.isEmailValid && state.isPhoneValid

        // Every field but the last moves to the next one; the last one closes the keyboard
        var index = 0
        // With four visible edit texts, the post-incremented index gives NEXT to positions 0, 1
        // and 2, and DONE to position 3.
        val editTexts = ViewUtils.collectVisibleEditTexts(requireView().findViewById<RelativeLayout>(R.id.root_view))
        val lastPosition = editTexts.size - 1
        editTexts.forEach { editText ->
            editText.imeOptions = if (index++ < lastPosition) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Shows each card field's row when the input field list contains it, and shows the periods row
     * whenever the list is non-empty. With a bank, the grid is hidden and the contact block shown.
     * Without one, the grid returns, contact is hidden, and holder name, issue date, expiry date
     * and CVV lose their text and errors.
     */
    private fun updateFieldVisibility(inputFields: List<InputCardField>, bank: Bank?) {
        val fieldNames = inputFields.map { it.inputField }
        requireView().findViewById<LinearLayout>(R.id.layout_card_holder_name).isVisible = fieldNames.contains(InputField.CARD_HOLDER_NAME)
        requireView().findViewById<LinearLayout>(R.id.layout_issue_date).isVisible = fieldNames.contains(InputField.CARD_ISSUANCE_DATE)
        requireView().findViewById<LinearLayout>(R.id.layout_expiration_date).isVisible = fieldNames.contains(InputField.CARD_EXPIRATION_DATE)
        requireView().findViewById<LinearLayout>(R.id.layout_cvv).isVisible = fieldNames.contains(InputField.CARD_CVV)
        requireView().findViewById<LinearLayout>(R.id.layout_periods).isVisible = inputFields.isNotEmpty()
        if (bank != null) {
            requireView().findViewById<LinearLayout>(R.id.layout_supported_bank_list).gone()
            requireView().findViewById<LinearLayout>(R.id.layout_contact_info).visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_supported_bank_list).visible()
            requireView().findViewById<LinearLayout>(R.id.layout_contact_info).gone()
            // Because of the focus filters on the streams above, these clears reach the presenter
            // only for a field that holds focus.
            requireView().findViewById<ClearableEditText>(R.id.et_card_holder_name).text?.clear()
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_holder_name).hideError()
            requireView().findViewById<WellarenCardDateEditText>(R.id.et_issue_date).text?.clear()
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).hideError()
            requireView().findViewById<WellarenCardDateEditText>(R.id.et_expiration_date).text?.clear()
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).hideError()
            requireView().findViewById<ClearableEditText>(R.id.et_card_cvv).text?.clear()
            requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_cvv).hideError()
        }
    }

    /**
     * Handles presenter events. The state is cast to PaymentInstallmentViewState, and any other
     * type throws ClassCastException. Actions not listed in the when are ignored.
     */
    override fun onAction(action: Action, state: Any?) {
        val viewState = state as PaymentInstallmentViewState
        when (action) {
            is PaymentAction.FeesLoaded -> {
                // requireNotNull throws IllegalArgumentException when the payment method or order
                // response is missing, so checkout never opens with partial details.
                val paymentMethod = requireNotNull(viewState.paymentMethod)
                val paymentOrderResponse = requireNotNull(viewState.orderResponse)
                // Only the first fee in the list is used.
                val bankFee: BankFee = action.fees[0]
                val cardInfo: CardInfo = viewState.buildCardInfo()
                // Email and phone are always passed, and the show flags follow whether the state
                // has an email or phone field.
                val customerContact = CustomerContact.Builder()
                    .email(viewState.email)
                    .showEmail(viewState.findEmailField() != null)
                    .phone(viewState.phone)
                    .showPhone(viewState.findPhoneField() != null)
                    .build()
                // The tokenization info combines the auth token for this payment method, the user
                // id from the payment option and the SDK merchant's id.
                val paymentDetails = PaymentDetails(
                    paymentMethod,
                    paymentOrderResponse,
                    bankFee,
                    cardInfo,
                    customerContact,
                    TokenizationInfo.create(
                        authToken = WellarenPaymentSDK.instance.getAuthToken(paymentMethod),
                        userId = WellarenPaymentSDK.instance.paymentOption.userId,
                        merchantId = WellarenPaymentSDK.instance.wellarenMerchant.merchantId
                    )
                )
                // Hides the keyboard and clears focus before navigating. If the focused view is
                // one of the validated fields, clearing focus also runs its
                // FocusValidationListener.
                val v = fragmentActivity.currentFocus
                v?.let { it ->
                    ViewUtils.hideKeyboard(this, it)
                    it.clearFocus()
                }

                (navigator as PaymentNavigator).openCheckout(paymentDetails)
            }
            is PaymentAction.BankFeeError -> {
                // Passes the fee loading exception to showError.
                showError(action.exception)
            }
            is PaymentAction.PeriodsLoaded -> {
                // Replaces the contents in place rather than swapping the list, so the list handed
                // to the period sheet keeps the same identity.
                selectedPeriods.run {
                    clear()
                    addAll(action.periods)
                }
            }
            PaymentAction.ExpiryDateCleared.INSTANCE -> {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).hideError()
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = null
            }
            // Shown at once and also stored in the tag, so focus loss repeats the same text.
            // render's guarded tag assignments then leave this message in place.
            PaymentAction.CardNotSupported.INSTANCE -> {
                val message = fragmentContext.getString(R.string.card_number_not_supported)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).showError(message)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = message
            }

            PaymentAction.CardNumberIncorrect.INSTANCE -> {
                val message = fragmentContext.getString(R.string.card_number_incorrect)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).showError(message)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = message
            }

            is PaymentAction.CardNumberFormat -> {
                // Inserts the action's message into the card number format template.
                val message = fragmentContext.getString(R.string.card_number_format, action.message)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).showError(message)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = message
            }

            is PaymentAction.CardNumberLength -> {
                // The action's two values fill the template's first and second placeholders.
                val message = fragmentContext.getString(R.string.card_number_length_invalid, action.first, action.second)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).showError(message)
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_card_number).tag = message
            }

            is PaymentAction.BankMinAmount -> {
                // A missing minimum amount becomes 0.0 in both the exception and the formatted
                // message.
                showError(
                    InvalidMinAmountInstallment(
                        action.bank.bankName,
                        action.bank.minAmount?.toDouble() ?: 0.0,
                        getString(R.string.min_amount_installment, action.bank.bankName, CurrencyUtils.format(resources, action.bank.minAmount?.toDouble() ?: 0.0))
                    )
                )
            }

            is PaymentAction.BankMaxAmount -> {
                // A missing maximum amount becomes 0.0 in both the exception and the formatted
                // message.
                showError(
                    InvalidMaxAmountInstallment(
                        action.bank.bankName,
                        action.bank.maxAmount?.toDouble() ?: 0.0,
                        getString(R.string.max_amount_installment, action.bank.bankName, CurrencyUtils.format(resources, action.bank.maxAmount?.toDouble() ?: 0.0))
                    )
                )
            }

            // The expiry length decides how the message is delivered. Length 0 restores the
            // default tag. Exactly five characters sets the message and shows it at once. Any
            // other length, for example three characters, only parks a length message until focus
            // is lost.
            PaymentAction.ExpiryDateInput.INSTANCE -> {
                when (viewState.expiryDate.length) {
                    0 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = defaultMessage
                    5 -> {
                        val message = fragmentContext.getString(R.string.invalid_card_expiry_date)
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = message
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).showError(message)
                    }
                    else -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = fragmentContext.getString(R.string.expiry_date_length)
                }
            }

            // Uses the same three-way split on length, except that other lengths park the
            // greater-than message itself rather than a length message.
            PaymentAction.ExpiryDateGreater.INSTANCE -> {
                when (viewState.expiryDate.length) {
                    0 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = defaultMessage
                    5 -> {
                        val message = fragmentContext.getString(R.string.installment_greater_than)
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = message
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).showError(message)
                    }
                    else -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = fragmentContext.getString(R.string.installment_greater_than)
                }
            }

            // Same split on length, with the greater-than-or-equal message both parked and shown.
            PaymentAction.ExpiryDateGreaterOrEqual.INSTANCE -> {
                when (viewState.expiryDate.length) {
                    0 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = defaultMessage
                    5 -> {
                        val message = fragmentContext.getString(R.string.installment_greater_than_or_equal)
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = message
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).showError(message)
                    }
                    else -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = fragmentContext.getString(R.string.installment_greater_than_or_equal)
                }
            }

            // Same split on length, with the less-than-present message both parked and shown.
            PaymentAction.ExpiryDateLessThanPresent.INSTANCE -> {
                when (viewState.expiryDate.length) {
                    0 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = defaultMessage
                    5 -> {
                        val message = fragmentContext.getString(R.string.expiry_date_less_than_present)
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = message
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).showError(message)
                    }
                    else -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = fragmentContext.getString(R.string.expiry_date_less_than_present)
                }
            }

            is PaymentAction.ExpiryMonthRange -> {
                // Same split on length, with the month from the action inserted into the range
                // message.
                when (viewState.expiryDate.length) {
                    0 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = defaultMessage
                    5 -> {
                        val message = fragmentContext.getString(R.string.expiry_month_range, "${action.month}")
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = message
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).showError(message)
                    }
                    else -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_expiry_date).tag = fragmentContext.getString(R.string.expiry_month_range, "${action.month}")
                }
            }

            // Length 0 restores the default tag. One to four characters, for example three, parks
            // the length message. Five or more shows it at once without changing the tag, so a
            // later focus loss shows whatever the tag still holds.
            PaymentAction.IssueDateInput.INSTANCE -> {
                when (viewState.issueDate.length) {
                    0 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).tag = defaultMessage
                    in 1..4 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).tag = fragmentContext.getString(R.string.issue_date_length)
                    else -> {
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date)
                            .showError(fragmentContext.getString(R.string.issue_date_length))
                    }
                }
            }

            // Same split as the input case, using the invalid issue date message.
            PaymentAction.IssueDateChecked.INSTANCE -> {
                when (viewState.issueDate.length) {
                    0 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).tag = defaultMessage
                    in 1..4 -> requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).tag = fragmentContext.getString(R.string.issue_date_invalid)
                    else -> {
                        requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date)
                            .showError(fragmentContext.getString(R.string.issue_date_invalid))
                    }
                }
            }

            // Clears both the shown error and the parked message.
            PaymentAction.IssueDateCleared.INSTANCE -> {
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).hideError()
                requireView().findViewById<RetainBackgroundTextInputLayout>(R.id.til_installment_issue_date).tag = null
            }

            // The confirmation dialog opens only when an order response exists; otherwise Submit
            // does nothing. Its action receives the order response, this fragment and the current
            // state.
            PaymentAction.Submit.INSTANCE -> {
                val orderResponse = viewState.orderResponse
                if (orderResponse != null) {
                    showConfirmation(
                        fragmentActivity,
                        title = R.string.confirm_title,
                        message = R.string.confirm_message,
                        action = SubmitPaymentAction(orderResponse, this, viewState)
                    )
                }
            }
        }
    }

    companion object

}
