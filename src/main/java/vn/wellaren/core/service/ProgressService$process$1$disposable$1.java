/*
 * Forwards the upstream Completable's successful completion to the emitter of the stream built
 * around it.
 */
package vn.wellaren.core.service;

import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Action;

public final class ProgressService$process$1$disposable$1 implements Action {
    public final CompletableEmitter emitter;

    public ProgressService$process$1$disposable$1(CompletableEmitter completableEmitter) {
        this.emitter = completableEmitter;
    }

    public final void run() {
        this.emitter.onComplete();
    }
}
