/*
 * Extends the kotlinx channel flow operator so that collecting it hands the collector straight to
 * the upstream flow. create makes a copy over the same upstream flow with new context, capacity
 * and overflow settings.
 */
package flow;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Unit;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Channel flow that collects its upstream flow directly into the collector.
 */
public final class ChannelFlowOperator extends kotlinx.coroutines.flow.internal.ChannelFlowOperator {
    /**
     * In this default-argument constructor, bit 2 replaces the context with EmptyCoroutineContext,
     * bit 4 sets capacity to -3 and bit 8 sets the overflow policy to SUSPEND. The marker is
     * ignored.
     */
    public ChannelFlowOperator(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(flow, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? -3 : capacity, (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    @Override
    public kotlinx.coroutines.flow.internal.ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new ChannelFlowOperator(this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public Object flowCollect(FlowCollector collector, Continuation cont) {
        Object result = this.flow.collect(collector, cont);
        // The suspension marker is passed back unchanged so the caller suspends, and a completed
        // collection is reported as Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    public ChannelFlowOperator(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }
}
