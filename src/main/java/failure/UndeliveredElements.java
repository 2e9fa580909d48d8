/*
 * Reports failures of an undelivered-element handler to a coroutine context. undeliveredHandlerFor
 * captures a handler, an element and a context in a one-argument function; invoking it runs
 * reportUndeliveredElement, which calls the handler through callUndeliveredHandler and passes any
 * resulting UndeliveredElementException to handleCoroutineException for that context.
 */
package failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.internal.UndeliveredElementException;

import kotlin.coroutines.CoroutineContext;

public abstract class UndeliveredElements {

    public static final Function1 undeliveredHandlerFor(
            Function1 onUndelivered,
            Object element,
            CoroutineContext collector
    ) {
        // Each call to undeliveredHandlerFor creates a new instance closing over its three
        // arguments.
        final class UndeliveredHandler extends Lambda implements Function1 {

            public UndeliveredHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                // The argument must be a Throwable or null, else this cast throws; the report
                // itself uses only the captured handler, element and context.
                handleError((Throwable) value);
                return Unit.INSTANCE;
            }

            public final void handleError(Throwable error) {
                UndeliveredElements.reportUndeliveredElement(onUndelivered, element, collector);
            }
        }

        return new UndeliveredHandler();
    }

    public static final void reportUndeliveredElement(
            Function1 handler,
            Object element,
            CoroutineContext collector
    ) {
        // Null as the starting exception means a failing handler always yields a fresh exception.
        // A handler that returns normally yields null, and nothing reaches handleCoroutineException.
        UndeliveredElementException callback = callUndeliveredHandler(handler, element, null);

        if (callback != null)
            kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(collector, callback);
    }

    // Returns a new exception, or the given one with the handler's failure added as suppressed.
    public static final UndeliveredElementException callUndeliveredHandler(
            Function1 handler,
            Object element,
            UndeliveredElementException remaining
    ) {
        try {
            handler.invoke(element);
            return remaining;
        } catch (Throwable e) {
            // With no earlier exception, or when the handler throws that exception's own cause, a
            // new exception wraps the failure; otherwise the failure is attached to the earlier
            // one as suppressed. Example: for element 7 the message reads "Exception in
            // undelivered element handler for 7".
            if (remaining == null || remaining.getCause() == e)
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, e);
            else {
                kotlin.ExceptionsKt.addSuppressed(remaining, e);
                return remaining;
            }
        }
    }

    public static UndeliveredElementException callUndeliveredHandler$default(
            Function1 handler,
            Object element,
            UndeliveredElementException remaining,
            int mask,
            Object marker
    ) {
        // Only bit value 2 is read; it drops remaining, so the call starts with no earlier
        // exception.
        if ((mask & 2) != 0) {
            remaining = null;
        }

        return callUndeliveredHandler(handler, element, remaining);
    }
}
