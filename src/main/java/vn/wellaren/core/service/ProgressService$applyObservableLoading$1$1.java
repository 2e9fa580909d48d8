/*
 * Supplies the progress dialog as the resource for the Observable loading transformer: it fetches
 * the service's dialog, shows it if there is one, and returns it, which may be null.
 */
package vn.wellaren.core.service;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.Callable;

public final class ProgressService$applyObservableLoading$1$1 implements Callable<AlertDialog> {
    public final ProgressService$applyObservableLoading$1 loader;

    public ProgressService$applyObservableLoading$1$1(ProgressService$applyObservableLoading$1 loader) {
        this.loader = loader;
    }

    public final AlertDialog call() {
        AlertDialog progressDialog = this.loader.progressService.getProgressDialog();
        // A null dialog is returned as is, and the next step then rejects it.
        if (progressDialog != null) {
            progressDialog.show();
        }
        return progressDialog;
    }
}
