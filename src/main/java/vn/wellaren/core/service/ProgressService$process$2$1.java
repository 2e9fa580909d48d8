/*
 * Fails the Single emitter with a CancellationException when the progress dialog is cancelled, so
 * subscribers can tell a cancel apart from a real result.
 */
package vn.wellaren.core.service;

import android.content.DialogInterface;

import io.reactivex.SingleEmitter;

import java.util.concurrent.CancellationException;

public final class ProgressService$process$2$1 implements DialogInterface.OnCancelListener {
    public final SingleEmitter emitter;

    public ProgressService$process$2$1(SingleEmitter singleEmitter) {
        this.emitter = singleEmitter;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        this.emitter.onError(new CancellationException());
    }
}
