/*
 * Helpers for flow collection. ensureSafeCollector wraps a collector in SafeCollector unless it is
 * a CollectorAdapter, and safeFlow just calls it. withContextUndispatched runs a block at once on
 * the current thread with a given context installed, then restores the thread's previous context.
 */
package flow;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.ThreadContextKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

public abstract class FlowUtilsKt {

    public static final FlowCollector safeFlow(FlowCollector self, CoroutineContext context) {
        return FlowUtilsKt.ensureSafeCollector(self, context);
    }

    /**
     * Runs the block with the given context installed on the current thread and restores it afterwards.
     */
    public static final Object withContextUndispatched(CoroutineContext context, Object value, Object contextElements, Function2 block, Continuation cont) {
        // updateThreadContext returns the previous state that restoreThreadContext needs, and the
        // finally block restores it even when the block throws or suspends.
        Object oldState = ThreadContextKt.updateThreadContext(context, contextElements);
        Object result;
        try {
            ContextContinuation continuation = new ContextContinuation(cont, context);
            // The block receives a ContextContinuation, so it sees the given context while its
            // result still resumes cont. The arity check runs before the cast to Function2.
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(value, continuation);
        } finally {
            ThreadContextKt.restoreThreadContext(context, oldState);
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(cont);
        }
        return result;
    }

    public static Object withContextUndispatched$default(CoroutineContext context, Object value, Object contextElements, Function2 block, Continuation cont, int mask, Object marker) {
        // Bit 4 of the mask replaces contextElements with elements computed from the context
        // itself.
        return withContextUndispatched(context, value, (mask & 4) != 0 ? ThreadContextKt.threadContextElements(context) : contextElements, block, cont);
    }

    /**
     * Wraps the collector with the given context unless it already sends into a channel.
     */
    public static final FlowCollector ensureSafeCollector(FlowCollector self, CoroutineContext context) {
        return !(self instanceof CollectorAdapter) ? new SafeCollector(self, context) : self;
    }
}
