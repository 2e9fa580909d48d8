/*
 * Passes an upstream Single error unchanged to the wrapping emitter, so the subscriber receives
 * the original failure.
 */
package vn.wellaren.core.service;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

public final class ProgressService$process$2$disposable$2<T> implements Consumer<Throwable> {
    public final SingleEmitter emitter;

    public ProgressService$process$2$disposable$2(SingleEmitter singleEmitter) {
        this.emitter = singleEmitter;
    }

    public final void accept(Throwable it) {
        this.emitter.onError(it);
    }
}
