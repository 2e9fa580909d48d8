/*
 * Subscription logic for the Completable wrapper: for each subscriber it links the dialog's cancel
 * to completion, subscribes to the upstream, and forwards its completion or error to the emitter.
 */
package vn.wellaren.core.service;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressService$process$1 implements CompletableOnSubscribe {
    public final AlertDialog $alertDialog;
    public final Completable $upstream;

    public ProgressService$process$1(AlertDialog alertDialog, Completable completable) {
        this.$alertDialog = alertDialog;
        this.$upstream = completable;
    }

    public final void subscribe(CompletableEmitter emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Does nothing if the subscriber disposed before this ran.
        if (!emitter.isDisposed()) {
            AlertDialog alertDialog = this.$alertDialog;
            if (alertDialog != null) {
                // The listener is set only when a dialog was given; without one, only the upstream
                // decides when the stream ends.
                alertDialog.setOnCancelListener(new ProgressService$process$1$1(emitter));
            }
            Disposable disposable = this.$upstream.subscribe(new ProgressService$process$1$disposable$1(emitter), new ProgressService$process$1$disposable$2(emitter));
            Intrinsics.checkExpressionValueIsNotNull(disposable, "upstream.subscribe(\n    \u2026Error(it) }\n            )");
            // Registering the upstream disposable means that disposing the wrapped stream also
            // disposes the upstream subscription.
            emitter.setDisposable(disposable);
        }
    }
}
