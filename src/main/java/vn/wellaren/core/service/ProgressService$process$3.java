/*
 * Subscription logic for the Observable wrapper: it makes a dialog cancel fail the emitter,
 * subscribes to the upstream, and relays either the first item plus completion or the error to the
 * emitter.
 */
package vn.wellaren.core.service;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressService$process$3<T> implements ObservableOnSubscribe<T> {
    public final AlertDialog $alertDialog;
    public final Observable $upstream;

    public ProgressService$process$3(AlertDialog alertDialog, Observable observable) {
        this.$alertDialog = alertDialog;
        this.$upstream = observable;
    }

    public final void subscribe(ObservableEmitter<T> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Nothing is set up if the subscriber disposed before this ran.
        if (!emitter.isDisposed()) {
            if (this.$alertDialog != null) {
                this.$alertDialog.setOnCancelListener(new ProgressService$process$3$1(emitter));
            }
            // The upstream subscription becomes the emitter's disposable, so disposing the
            // wrapper, or completing it after the first item, also disposes the upstream.
            emitter.setDisposable(this.$upstream.subscribe(new ProgressService$process$3$disposable$1(emitter), new ProgressService$process$3$disposable$2(emitter)));
        }
    }
}
