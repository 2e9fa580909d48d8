package flow;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class FlowExceptionsKt {
    /**
     * Rethrows the exception unless it was raised for the given collector.
     */
    public static final void checkOwnership(FlowAbortException exception, FlowCollector owner) {
        // Compared by reference, so a distinct but equal collector still rethrows.
        if (exception.collector != owner) {
            throw exception;
        }
    }
}
