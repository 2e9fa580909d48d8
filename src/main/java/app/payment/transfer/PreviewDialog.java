/*
 * Full-screen dialog built on LoadingDialog with the FullScreenDialog style. onCreate sets the
 * preview layout and makes the close icon dismiss the dialog, and onStart stretches the window to
 * fill the screen in both directions.
 */
package app.payment.transfer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import vn.wellaren.paymentsdk.R;
import dialog.LoadingDialog;

import vn.wellaren.core.widget.WellarenImageView;

public final class PreviewDialog extends LoadingDialog {
    public PreviewDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and it has to contain iv_close as an image
        // view or the cast fails.
        setContentView(R.layout.dialog_preview);
        ((WellarenImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // Runs after super.onStart on each start, so the window fills the screen every time the
        // dialog is shown.
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
