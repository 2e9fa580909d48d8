package flow;

import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine that implements [flowScope].
 */
public final class ScopedFlowCoroutine extends ScopeCoroutine {
    public ScopedFlowCoroutine(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        // Cancellation of a child of the scoped flow is accepted as handled
        if (cause instanceof ScopedFlowCancellationException) return true;
        // Every other cause is passed to F, and its result is returned.
        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}
