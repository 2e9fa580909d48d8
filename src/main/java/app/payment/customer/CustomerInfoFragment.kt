/*
 * Collects a payment customer's email and phone, passes button clicks, field edits and the
 * fragment's CustomerInfo argument as Observables to the presenter from createPresenter, and shows
 * what comes back through render and onAction. Input goes from the text fields through the
 * presenter, which answers with a new CustomerState for render or an action for onAction.
 * BankFeeSelected turns that state and the argument into PaymentDetails and opens checkout on the
 * parent router. Each field's TextInputLayout tag holds its current validation message, set in
 * onAction and shown again by InputFocusListener when the field loses focus. Every view property
 * calls requireView, so all of these methods need a created view.
 */
package app.payment.customer

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import app.payment.CustomerInfo
import app.payment.PaymentDetails
import app.payment.customer.state.CustomerAction
import app.payment.customer.state.CustomerInteractor
import app.payment.customer.state.CustomerState
import app.payment.navigation.PaymentNavigator
import com.google.android.material.textfield.TextInputLayout
import mvp.Action
import mvp.ActionListener
import mvp.BaseFragment
import mvp.MvpPresenter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import payment2.PaymentRepository.PaymentUtilsKt.collectVisibleEditTexts
import payment2.PaymentRepository.PaymentUtilsKt.hideKeyboard
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.hideError
import vn.wellaren.core.ext.showError
import vn.wellaren.core.ext.textChanges
import vn.wellaren.core.ext.visible
import vn.wellaren.core.service.ProgressService
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.paymentsdk.R
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import app.payment.ui.fragmentActivity
import app.payment.ui.fragmentContext
import app.payment.ui.parentRouter
import app.payment.ui.showToast

class CustomerInfoFragment :
    BaseFragment<CustomerInfoView, SingleMapOperator>(),
    CustomerInfoView,
    ActionListener {

    override fun getTitleResId(): Int = R.string.py_payment_customer_info_title
    /**
     * Each of these properties runs findViewById again on every read, so it throws before the view
     * exists or after it is destroyed, and the !! throws if the layout has no such id.
     */
    private val btn_next: android.view.View get() = requireView().findViewById<android.view.View>(R.id.btn_next)!!
    private val et_customer_email: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_customer_email)!!
    private val et_customer_phone: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_customer_phone)!!
    private val til_customer_email: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.til_customer_email)!!
    private val til_customer_phone: TextInputLayout get() = requireView().findViewById<TextInputLayout>(R.id.til_customer_phone)!!
    private val layout_contact_info: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_contact_info)!!
    private val layout_email: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_email)!!
    private val layout_phone_number: android.view.View get() = requireView().findViewById<android.view.View>(R.id.layout_phone_number)!!
    private val tv_customer_email: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_customer_email)!!
    private val tv_customer_phone: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_customer_phone)!!
    private val tv_estimated_amount: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_estimated_amount)!!
    private val root_view: android.view.View get() = requireView().findViewById<android.view.View>(R.id.root_view)!!
    private val line: android.view.View get() = requireView().findViewById<android.view.View>(R.id.line)!!

    /**
     * debounce passes a click only after 250 ms with no further click, so a quick double tap gives
     * one event, 250 ms after the last tap.
     */
    override fun clickNextEvents(): Observable<Unit> {
        return btn_next.clicks().debounce(250, TimeUnit.MILLISECONDS)
    }

    /**
     * A missing argument gives an Observable that completes with no item, not a null item;
     * onAction reads the same key again.
     */
    override fun getInitialData(): Observable<CustomerInfo?> {
        val data =
            arguments?.getParcelable<CustomerInfo>("py_payment_process_customer_info")
        return if (data == null) Observable.empty() else Observable.just(data)
    }

    /**
     * Edits made while the field is unfocused, such as a setText from code, are dropped; sample
     * then gives at most the newest edit in each 150 ms window, and startWith adds the text
     * present at subscription. Only that first value is trimmed here.
     */
    override fun emailChanges(): Observable<String> {
        return et_customer_email.textChanges()
            .filter { et_customer_email.isFocused }
            .sample(150, TimeUnit.MILLISECONDS)
            .startWith(et_customer_email.text.toString().trim())
    }

    /**
     * Same pipeline as emailChanges, for the phone field.
     */
    override fun phoneChanges(): Observable<String> {
        return et_customer_phone.textChanges()
            .filter { et_customer_phone.isFocused }
            .sample(150, TimeUnit.MILLISECONDS)
            .startWith(et_customer_phone.text.toString().trim())
    }

    /**
     * state must be a CustomerState; any other type makes this cast throw.
     */
    override fun onAction(action: Action, state: Any) {
        val st = state as CustomerState
        // An invalid phone gets the invalid-format message when some text was entered and the
        // please-input message when it is empty, and the tag keeps it for InputFocusListener; a
        // valid phone clears both error and tag.
        if (action is CustomerAction.PhoneValidated) {
            if (action.isValid) {
                til_customer_phone.hideError()
                til_customer_phone.tag = null
            } else {
                val message = when {
                    st.phone.isNotEmpty() -> fragmentContext.getString(R.string.py_payment_text_error_phone_invalid)
                    else -> fragmentContext.getString(R.string.py_payment_text_error_please_input_field)
                }
                til_customer_phone.tag = message
                til_customer_phone.showError(message)
            }
        } else if (action is CustomerAction.EmailValidated) {
            // Same rule as the phone branch, for the email field.
            if (action.isValid) {
                til_customer_email.hideError()
                til_customer_email.tag = null
            } else {
                val message = when {
                    st.email.isNotEmpty() -> fragmentContext.getString(R.string.py_payment_text_error_mail_invalid)
                    else -> fragmentContext.getString(R.string.py_payment_text_error_please_input_field)
                }
                til_customer_email.tag = message
                til_customer_email.showError(message)
            }
        } else if (action is CustomerAction.ShowMessage) {
            showToast(message = action.message)
        } else if (action is CustomerAction.BankFeeSelected) {
            // With the argument missing, nothing happens and no navigation takes place. The
            // requireNotNull calls throw IllegalArgumentException if preOrder, cardInfo or
            // tokenization is still null, and the fee comes from action.data[0].
            val customerInfo =
                arguments?.getParcelable<CustomerInfo>("py_payment_process_customer_info")
            customerInfo?.let {
                val data = PaymentDetails(
                    customerInfo.method,
                    requireNotNull(st.preOrder),
                    action.data[0],
                    requireNotNull(st.cardInfo),
                    st.contact.value,
                    requireNotNull(st.tokenization)
                )
                // clearFocus makes the field lose focus, so its InputFocusListener runs and shows
                // any message still stored in the tag before checkout opens.
                val currentFocusedView = fragmentActivity.currentFocus
                currentFocusedView?.let {
                    hideKeyboard(this, currentFocusedView)
                    currentFocusedView.clearFocus()
                }
                (parentRouter as PaymentNavigator).openCheckout(data)
            }
        }
    }

    /**
     * The contact block is hidden only when both fields are null. A field that is present but not
     * required gets its label plus a space and the optional text, e.g. email label + " " +
     * optional.
     */
    override fun render(state: CustomerState) {
        if (state.emailField == null && state.phoneField == null) {
            layout_contact_info.gone()
        } else {
            layout_contact_info.visible()
            state.emailField?.let {
                layout_email.visible()
                tv_customer_email.text = when {
                    it.isRequired -> getString(R.string.py_payment_customer_email)
                    else -> getString(R.string.py_payment_customer_email) + " " + getString(R.string.py_payment_optional)
                }
            } ?: layout_email.gone()
            state.phoneField?.let {
                layout_phone_number.visible()
                tv_customer_phone.text = when {
                    it.isRequired -> getString(R.string.py_payment_customer_phone)
                    else -> getString(R.string.py_payment_customer_phone) + " " + getString(R.string.py_payment_optional)
                }
            } ?: layout_phone_number.gone()
        }

        // A missing preOrder is shown as a formatted 0.0.
        tv_estimated_amount.text = CurrencyUtils.format(resources, state.preOrder?.cashAmount ?: 0.0)
        // Both flags must be true; either one false disables the button.
        btn_next.isEnabled = state.nextEnabled && state.formValid

        // IME handling
        val edits = collectVisibleEditTexts(root_view)
        edits.forEachIndexed { i, et ->
            et.imeOptions = if (i < edits.size - 1) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Each call builds a fresh interactor and repository, a ProgressService bound to the current
     * activity, and passes the SDK's paymentOption.
     */
    override fun createPresenter(): MvpPresenter {
        return SingleMapOperator(
            CustomerInteractor(),
            ProgressService(fragmentActivity),
            CustomerRepository(WellarenPaymentSDK.coreComponent.apiService()),
            WellarenPaymentSDK.instance.paymentOption
        )
    }

    /**
     * On focus loss it shows the layout's tag; when the tag is null or not a String, showError
     * receives null.
     */
    class InputFocusListener(private val layout: TextInputLayout) :
        View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                layout.showError(layout.tag as? String)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefills only an empty field, so restored or typed text is kept; a null SDK value
        // becomes an empty string.
        if (et_customer_phone.text.toString().trim().isEmpty()) {
            et_customer_phone.setText(WellarenPaymentSDK.instance.paymentOption.customerPhone.orEmpty().trim())
        }

        if (et_customer_email.text.toString().trim().isEmpty()) {
            et_customer_email.setText(WellarenPaymentSDK.instance.paymentOption.customerEmail.orEmpty().trim())
        }

        // A field that already has a focus listener keeps it, so InputFocusListener is added only
        // where none is set.
        getInputLayouts().forEach {
            if (it.editText?.onFocusChangeListener == null) {
                it.editText?.onFocusChangeListener = InputFocusListener(it)
            }
        }
        line.gone()
    }

    /**
     * Phone comes first, then email; each call looks both views up again.
     */
    fun getInputLayouts() = listOf(
        til_customer_phone,
        til_customer_email
    )

    override fun getLayoutResId(): Int =
        R.layout.py_payment_process_layout_create_transaction_content

    companion object

}
