/*
 * Relays an upstream Observable error unchanged to the wrapping emitter, so the original failure
 * reaches the subscriber of the dialog-bound stream.
 */
package vn.wellaren.core.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ProgressService$process$3$disposable$2<T> implements Consumer<Throwable> {
    public final ObservableEmitter emitter;

    public ProgressService$process$3$disposable$2(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    public final void accept(Throwable it) {
        this.emitter.onError(it);
    }
}
