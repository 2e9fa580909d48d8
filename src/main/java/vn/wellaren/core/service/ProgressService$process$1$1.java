/*
 * Completes the Completable emitter when the progress dialog is cancelled, so a cancel ends the
 * wrapped work normally rather than with an error.
 */
package vn.wellaren.core.service;

import android.content.DialogInterface;

import io.reactivex.CompletableEmitter;

public final class ProgressService$process$1$1 implements DialogInterface.OnCancelListener {
    public final CompletableEmitter emitter;

    public ProgressService$process$1$1(CompletableEmitter completableEmitter) {
        this.emitter = completableEmitter;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        this.emitter.onComplete();
    }
}
