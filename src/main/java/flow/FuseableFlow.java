/*
 * A flow that can be fused with context, capacity and overflow settings; FuseDefaults fills any
 * omitted arguments before calling fuse.
 */
package flow;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

public interface FuseableFlow extends Flow {

    public Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    abstract class FuseDefaults {

        public static Flow fuseWithDefaults(FuseableFlow fuseableFlow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException before any default
            // is applied.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            } else {
                // Bits 1, 2 and 4 map to context, capacity and overflow and give
                // EmptyCoroutineContext, -3 and SUSPEND. These are the same defaults
                // ChannelFlowOperator's constructor applies with bits 2, 4 and 8.
                if ((mask & 1) != 0) {
                    context = EmptyCoroutineContext.INSTANCE;
                }

                if ((mask & 2) != 0) {
                    capacity = -3;
                }

                if ((mask & 4) != 0) {
                    onBufferOverflow = BufferOverflow.SUSPEND;
                }

                return fuseableFlow.fuse(context, capacity, onBufferOverflow);
            }
        }
    }
}
