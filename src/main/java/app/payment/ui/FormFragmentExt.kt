package app.payment.ui

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.payment.navigation.PaymentNavigator
import mvp.BasePaymentFragment
import vn.wellaren.core.widget.WellarenAlertDialog
import vn.wellaren.paymentsdk.R
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity

/*
 * What the card, installment and customer-info forms use from their host: its context and
 * activity, its navigator, and its dialogs.
 */

/** The context of the attached fragment; throws when it is not attached. */
val Fragment.fragmentContext: Context
    get() = requireContext()

/** The activity of the attached fragment; throws when it is not attached. */
val Fragment.fragmentActivity: FragmentActivity
    get() = requireActivity()

/** The navigator of the host activity, which must be the SDK's host activity. */
val Fragment.navigator: PaymentNavigator
    get() = (requireActivity() as WellarenPaymentSDKActivity).navigator

/** The same navigator, under the name the customer-info form reads it by. */
val Fragment.parentRouter: PaymentNavigator
    get() = navigator

/** Shows the error in the screen's alert, as BasePaymentFragment.showError does. */
fun BasePaymentFragment.showErrorMessage(message: Throwable) {
    showError(message)
}

/** Shows a short toast with the message. */
fun Fragment.showToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/** Asks to confirm with OK and Cancel; OK runs [onConfirm], Cancel only closes the dialog. */
fun showConfirmDialog(activity: FragmentActivity, titleId: Int, messageId: Int, onConfirm: () -> Unit) {
    WellarenAlertDialog.Builder(activity)
        .setConfirmMode(true)
        .setTitle(titleId)
        .setMessage(messageId)
        .setPositiveButtonListener { _: WellarenAlertDialog -> onConfirm() }
        .create()
        .show()
}

/** The same confirmation for a Java function object, such as SubmitPaymentAction. */
fun showConfirmation(activity: FragmentActivity, title: Int, message: Int, action: Function0<*>) {
    showConfirmDialog(activity, title, message) { action.invoke() }
}

/** Shows a message with a single button that only closes it. */
fun showDialog(activity: FragmentActivity, titleResId: Int, messageResId: Int, buttonTitle: Int = R.string.dialog_button_ok) {
    WellarenAlertDialog.Builder(activity)
        .setTitle(titleResId)
        .setMessage(messageResId)
        .setSingleButtonTitle(buttonTitle)
        .create()
        .show()
}
