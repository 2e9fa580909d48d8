/*
 * Click listener that dismisses the AlertDialog given at construction, whichever view it is
 * attached to.
 */
package app.payment.transfer;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissClickListener(androidx.appcompat.app.AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
