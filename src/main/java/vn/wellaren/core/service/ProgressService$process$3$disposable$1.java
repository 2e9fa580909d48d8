/*
 * Relays an upstream item and then completes the emitter, so the wrapping Observable ends after
 * the first item: three upstream items give one item and then completion.
 */
package vn.wellaren.core.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ProgressService$process$3$disposable$1<T> implements Consumer<T> {
    public final ObservableEmitter emitter;

    public ProgressService$process$3$disposable$1(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    public final void accept(T t) {
        this.emitter.onNext(t);
        this.emitter.onComplete();
    }
}
