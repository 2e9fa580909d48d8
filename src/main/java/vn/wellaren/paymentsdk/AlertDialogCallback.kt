/*
 * Shows a single-button alert for a numeric code and an optional message. As a plain (Int,
 * String?) function, it can be passed anywhere such a callback is taken.
 */
package vn.wellaren.paymentsdk

import android.app.Activity
import vn.wellaren.paymentsdk.R.string as StringRes
import vn.wellaren.core.widget.WellarenAlertDialog

internal class AlertDialogCallback(
    private val activity: Activity
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        showAlert(code, message)
    }

    private fun showAlert(code: Int, message: String?) {
        WellarenAlertDialog.Builder(activity)
            .setTitle(
                activity.getString(StringRes.text_payment_sdk_title)
            ).setMessage(
                if (code == -1) {
                    // Code -1 shows only the message. Any other code is appended, so code 5 with
                    // "Failed" shows "Failed (5)". A null message becomes empty.
                    message ?: ""
                } else {
                    "${message ?: ""} ($code)"
                }
            ).setSingleButtonTitle(StringRes.text_dialog_button)
            .create()
            .show()
    }
}
