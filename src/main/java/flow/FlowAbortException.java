package flow;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Aborts a flow; carries the collector it was raised for.
 */
public final class FlowAbortException extends CancellationException {
    /**
     * Collector that raised this exception, used as its owner.
     */
    public final transient FlowCollector collector;

    public FlowAbortException(FlowCollector collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    /**
     * No stack is captured; the trace stays empty, so creating and throwing this exception is
     * cheap.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
