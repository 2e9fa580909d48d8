/*
 * Passes the upstream Single's value on to the wrapping emitter as its success result.
 */
package vn.wellaren.core.service;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

public final class ProgressService$process$2$disposable$1<T> implements Consumer<T> {
    public final SingleEmitter emitter;

    public ProgressService$process$2$disposable$1(SingleEmitter singleEmitter) {
        this.emitter = singleEmitter;
    }

    public final void accept(T t) {
        this.emitter.onSuccess(t);
    }
}
