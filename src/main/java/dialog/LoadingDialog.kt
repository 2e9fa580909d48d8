package dialog

import android.app.Dialog
import android.content.Context

/**
 * Base of the SDK's own dialogs that draw their content with the given theme, such as the
 * full-screen QR preview.
 */
open class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
