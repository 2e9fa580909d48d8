/*
 * Subscription logic for the Single wrapper: it sets the dialog's cancel listener to fail the
 * emitter, then subscribes to the upstream and relays its value or error.
 */
package vn.wellaren.core.service;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressService$process$2<T> implements SingleOnSubscribe<T> {
    public final AlertDialog $alertDialog;
    public final Single $upstream;

    public ProgressService$process$2(AlertDialog alertDialog, Single single) {
        this.$alertDialog = alertDialog;
        this.$upstream = single;
    }

    public final void subscribe(SingleEmitter<T> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Nothing is set up if the subscriber disposed before this ran.
        if (!emitter.isDisposed()) {
            AlertDialog it = this.$alertDialog;
            if (it != null) {
                // Whichever comes first, the dialog cancel or the upstream result, settles the
                // Single.
                it.setOnCancelListener(new ProgressService$process$2$1(emitter));
            }
            Disposable disposable = this.$upstream.subscribe(new ProgressService$process$2$disposable$1(emitter), new ProgressService$process$2$disposable$2(emitter));
            Intrinsics.checkExpressionValueIsNotNull(disposable, "upstream.subscribe(\n    \u2026 { emitter.onError(it) })");
            // Disposing the wrapper also disposes the upstream subscription through this
            // disposable.
            emitter.setDisposable(disposable);
        }
    }
}
