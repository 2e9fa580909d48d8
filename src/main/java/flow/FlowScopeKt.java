/*
 * Starts a scoped coroutine for a block in the caller's context. ScopedFlowCoroutine treats a
 * child's ScopedFlowCancellationException as handled instead of cancelling the scope.
 */
package flow;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.intrinsics.UndispatchedKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

public abstract class FlowScopeKt {

    /**
     * Runs the block in a new [ScopedFlowCoroutine] bound to the caller's continuation.
     */
    public static final Object flowScope(Function2 block, Continuation completion) {
        ScopedFlowCoroutine coroutine = new ScopedFlowCoroutine(completion.getContext(), completion);
        // The block starts at once on the current thread. The result is either its value or the
        // suspension marker, which is first reported to the debug probes.
        Object result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return result;
    }
}
