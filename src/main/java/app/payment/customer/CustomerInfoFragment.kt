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
import kotlinx.android.synthetic.main.py_payment_process_layout_create_transaction_content.*
import mvp.Action
import mvp.ActionListener
import mvp.BaseFragment
import mvp.MvpPresenter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import payment2.collectVisibleEditTexts
import payment2.hideKeyboard
import vn.wellaren.core.ext.clicks
import vn.wellaren.core.ext.gone
import vn.wellaren.core.ext.hideError
import vn.wellaren.core.ext.showError
import vn.wellaren.core.ext.textChanges
import vn.wellaren.core.ext.visible
import vn.wellaren.core.service.ProgressService
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.paymentsdk.WellarenPaymentSDK

class CustomerInfoFragment :
    BaseFragment<CustomerInfoView, SingleMapOperator>(),
    CustomerInfoView,
    ActionListener {

    override val titleResId: Int = R.string.py_payment_customer_info_title

    override fun clickNextEvents(): Observable<Unit> {
        return btn_next.clicks().s(250, TimeUnit.MILLISECONDS)
    }

    override fun getInitialData(): Observable<CustomerInfo?> {
        val data =
            arguments?.getParcelable<CustomerInfo>("py_payment_process_customer_info")
        return Observable.U(data)
    }

    override fun emailChanges(): Observable<String> {
        return et_customer_email.textChanges()
            .E { et_customer_email.isFocused }
            .e0(150, TimeUnit.MILLISECONDS)
            .i0(et_customer_email.text.toString().trim())
    }

    override fun phoneChanges(): Observable<String> {
        return et_customer_phone.textChanges()
            .E { et_customer_phone.isFocused }
            .e0(150, TimeUnit.MILLISECONDS)
            .i0(et_customer_phone.text.toString().trim())
    }

    override fun onAction(action: Action, state: Any) {
        // Throws ClassCastException if the state is not a CustomerState.
        val st = state as CustomerState
        if (action is CustomerAction.PhoneValidated) {
            if (action.isValid) {
                til_customer_phone.hideError()
                // The tag holds the current error message. InputFocusListener re-shows it when
                // focus leaves, so clearing it keeps a valid field from showing a stale error.
                til_customer_phone.tag = null
            } else {
                // Empty input gets the "please input" message; non-empty input gets the
                // invalid-format message.
                val message = when {
                    st.phone.isNotEmpty() -> fragmentContext.getString(R.string.py_payment_text_error_phone_invalid)
                    else -> fragmentContext.getString(R.string.py_payment_text_error_please_input_field)
                }
                til_customer_phone.tag = message
                til_customer_phone.showError(message)
            }
        } else if (action is CustomerAction.EmailValidated) {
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
            // Does nothing if the arguments hold no customer info.
            val customerInfo =
                arguments?.getParcelable<CustomerInfo>("py_payment_process_customer_info")
            customerInfo?.let {
                // Only the first fee is used, and an empty data list throws. requireNotNull throws
                // IllegalArgumentException if preOrder, cardInfo or tokenization is null.
                val data = PaymentDetails(
                    method = customerInfo.method,
                    preOrder = requireNotNull(st.preOrder),
                    fee = action.data[0],
                    cardInfo = requireNotNull(st.cardInfo),
                    contact = st.contact.value,
                    card = requireNotNull(st.tokenization)
                )
                // The keyboard is hidden and focus cleared before opening checkout.
                val currentFocusedView = fragmentActivity.currentFocus
                currentFocusedView?.let {
                    hideKeyboard(this, currentFocusedView)
                    currentFocusedView.clearFocus()
                }
                (parentRouter as PaymentNavigator).openCheckout(data)
            }
        }
    }

    override fun render(state: CustomerState) {
        // The contact section is hidden only when both fields are absent. Otherwise each field
        // shows or hides on its own.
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

        // With no preOrder, an amount of 0.0 is shown.
        tv_estimated_amount.text = CurrencyUtils.format(resources, state.preOrder?.cashAmount ?: 0.0)
        // Next is enabled only when both flags are true.
        btn_next.isEnabled = state.nextEnabled && state.formValid

        // IME handling
        val edits = collectVisibleEditTexts(root_view)
        // Recomputed on every render because field visibility can change. With two visible fields,
        // the first gets NEXT and the second gets DONE.
        edits.forEachIndexed { i, et ->
            et.imeOptions = if (i < edits.size - 1) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
        }
    }

    override fun createPresenter(): MvpPresenter {
        return SingleMapOperator(
            CustomerInteractor(),
            ProgressService(fragmentActivity),
            CustomerRepository(WellarenPaymentSDK.coreComponent.apiService()),
            WellarenPaymentSDK.instance.paymentOption
        )
    }

    class InputFocusListener(private val layout: TextInputLayout) :
        View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                // On blur, shows the message that onAction last stored in the tag.
                layout.showError(layout.tag as? String)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefills only empty fields, so text the view already holds is not overwritten.
        if (et_customer_phone.text.toString().trim().isEmpty()) {
            et_customer_phone.setText(WellarenPaymentSDK.instance.paymentOption.customerPhone.trim())
        }

        if (et_customer_email.text.toString().trim().isEmpty()) {
            et_customer_email.setText(WellarenPaymentSDK.instance.paymentOption.customerEmail.trim())
        }

        getInputLayouts().forEach {
            // An existing focus listener is kept, not replaced.
            if (it.editText?.onFocusChangeListener == null) {
                it.editText?.onFocusChangeListener = InputFocusListener(it)
            }
        }
        line.gone()
    }

    fun getInputLayouts() = listOf(
        til_customer_phone,
        til_customer_email
    )

    override val layoutResId: Int
        get() = R.layout.py_payment_process_layout_create_transaction_content

    companion object

}
