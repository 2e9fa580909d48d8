package flow;

import java.util.concurrent.CancellationException;

/**
 * Marks that a child of the scoped flow was cancelled.
 */
public final class ScopedFlowCancellationException extends CancellationException {
    public ScopedFlowCancellationException() {
        super("Child of the scoped flow was cancelled");
    }

    /**
     * No stack is captured; the trace stays empty.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
