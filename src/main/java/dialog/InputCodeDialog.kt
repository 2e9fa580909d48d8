package dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import vn.wellaren.core.widget.WellarenButton
import vn.wellaren.core.widget.WellarenDialog
import vn.wellaren.core.widget.WellarenTextView
import vn.wellaren.paymentsdk.R

/**
 * Asks for a code the bank needs, such as an OTP or a saved card's CVV. Confirm is enabled once
 * the code has between minLength and maxLength characters; it closes the dialog and hands the
 * code to onCodeEntered. Cancel just closes it.
 *
 * @param inputType the keyboard and masking of the field, as android.text.InputType flags
 */
class InputCodeDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val hint: String,
    private val minLength: Int,
    private val maxLength: Int,
    private val inputType: Int,
    private val onCodeEntered: (String) -> Unit
) : WellarenDialog(context) {

    private var scaleRatio = 0.9f

    override fun getLayoutResId(): Int = R.layout.dialog_input_code

    override fun getWidthScaleRatio(): Float = scaleRatio

    override fun setWidthScaleRatio(widthScaleRatio: Float) {
        scaleRatio = widthScaleRatio
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        findViewById<WellarenTextView>(R.id.tv_input_code_title).text = title
        findViewById<WellarenTextView>(R.id.tv_input_code_message).text = message
        val confirm = findViewById<WellarenButton>(R.id.btn_input_code_confirm)
        val codeField = findViewById<EditText>(R.id.et_input_code).apply {
            hint = this@InputCodeDialog.hint
            inputType = this@InputCodeDialog.inputType
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            doAfterTextChanged { confirm.isEnabled = isCodeComplete(it?.toString().orEmpty()) }
        }
        confirm.isEnabled = false
        confirm.setOnClickListener {
            val code = codeField.text.toString()
            dismiss()
            onCodeEntered(code)
        }
        findViewById<WellarenButton>(R.id.btn_input_code_cancel).setOnClickListener { dismiss() }
    }

    /** Whether the code has an accepted length: 4 to 10 characters for an OTP, 3 or 4 for a CVV. */
    fun isCodeComplete(code: String): Boolean = code.length in minLength..maxLength
}
