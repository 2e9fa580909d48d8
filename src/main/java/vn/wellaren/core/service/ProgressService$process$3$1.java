/*
 * Fails the Observable emitter with a CancellationException when the progress dialog is cancelled,
 * ending the wrapped stream with an error instead of further items.
 */
package vn.wellaren.core.service;

import android.content.DialogInterface;

import io.reactivex.ObservableEmitter;

import java.util.concurrent.CancellationException;

public final class ProgressService$process$3$1 implements DialogInterface.OnCancelListener {
    public final ObservableEmitter emitter;

    public ProgressService$process$3$1(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        this.emitter.onError(new CancellationException());
    }
}
