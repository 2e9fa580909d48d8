/*
 * Releases the dialog resource when the Single succeeds, fails or is disposed, dismissing it only
 * if it exists and is still showing; one shared stateless instance is used.
 */
package vn.wellaren.core.service;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.functions.Consumer;

public final class ProgressService$applySingleLoading$1$3 implements Consumer<AlertDialog> {
    public static final ProgressService$applySingleLoading$1$3 INSTANCE = new ProgressService$applySingleLoading$1$3();

    public ProgressService$applySingleLoading$1$3() {
    }

    public final void accept(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
