/*
 * Each CoroutineContext operation is forwarded to the wrapped context, and none of them uses the
 * stored failure.
 */
package flow;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine context that carries a failure and delegates everything else to the wrapped context.
 */
public final class FailedContext implements CoroutineContext {
    public final Throwable failure;
    public final CoroutineContext context;

    public FailedContext(Throwable failure, CoroutineContext context) {
        this.failure = failure;
        this.context = context;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public Element get(Key key) {
        return this.context.get(key);
    }

    /**
     * plus and minusKey return the wrapped context's result, so the outcome is no longer a
     * FailedContext and the failure is not carried over.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return this.context.minusKey(key);
    }
}
