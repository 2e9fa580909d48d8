/*
 * Adapts a SendChannel to FlowCollector by sending each emitted value into the channel. It returns
 * the suspension marker when the send suspends and Unit when it completes.
 * FlowUtilsKt.ensureSafeCollector leaves this type unwrapped.
 */
package flow;

import kotlin.Unit;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CollectorAdapter implements FlowCollector {
    public final SendChannel delegate;

    public CollectorAdapter(SendChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object value, Continuation cont) {
        Object result = this.delegate.send(value, cont);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }
}
