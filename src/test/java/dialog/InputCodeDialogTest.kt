/*
 * Shows the OTP dialog over a Robolectric activity, with length bounds 4 and 10 and a callback
 * that records each code. The test then sets the field's text and checks the confirm button.
 */
package dialog

import android.app.Activity
import android.text.InputType
import android.view.ContextThemeWrapper
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.paymentsdk.R

/**
 * The OTP dialog of the checkout accepts 4 to 10 characters, and confirming hands the code over.
 */
@RunWith(RobolectricTestRunner::class)
class InputCodeDialogTest {

    @Test
    fun otpIsConfirmedOnlyWithAnAcceptedLength() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val entered = mutableListOf<String>()
        val dialog = InputCodeDialog(
            ContextThemeWrapper(activity, R.style.Theme_WellarenPaymentSDK),
            "OTP", "Enter the code the bank sent", "OTP", 4, 10, InputType.TYPE_CLASS_TEXT
        ) { entered.add(it) }
        dialog.show()

        val field = dialog.findViewById<EditText>(R.id.et_input_code)
        val confirm = dialog.findViewById<WellarenButton>(R.id.btn_input_code_confirm)
        // Three characters is under the minimum of 4, so confirm stays disabled. Six lies between
        // 4 and 10 and enables it.
        field.setText("123")
        assertFalse(confirm.isEnabled)
        field.setText("123456")
        assertTrue(confirm.isEnabled)

        // One click passes the field's text to the callback exactly once and dismisses the dialog.
        confirm.performClick()
        assertEquals(listOf("123456"), entered)
        assertFalse(dialog.isShowing)
    }
}
