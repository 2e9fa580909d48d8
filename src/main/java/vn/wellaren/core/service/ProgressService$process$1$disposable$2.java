/*
 * Forwards an upstream Completable error unchanged to the wrapping emitter, so the failure still
 * reaches the subscriber of the dialog-bound stream.
 */
package vn.wellaren.core.service;

import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;

public final class ProgressService$process$1$disposable$2<T> implements Consumer<Throwable> {
    public final CompletableEmitter emitter;

    public ProgressService$process$1$disposable$2(CompletableEmitter completableEmitter) {
        this.emitter = completableEmitter;
    }

    public final void accept(Throwable it) {
        this.emitter.onError(it);
    }
}
