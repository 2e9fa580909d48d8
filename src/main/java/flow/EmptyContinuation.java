/*
 * A continuation with the empty coroutine context whose resumeWith drops every result, so resuming
 * it has no effect. INSTANCE is the shared instance.
 */
package flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    public static final CoroutineContext context = EmptyCoroutineContext.INSTANCE;

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
