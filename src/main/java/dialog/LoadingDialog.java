package dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the SDK's themed plain dialogs, such as the transfer screen's full-screen
 * PreviewDialog; the subclass sets its content.
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
