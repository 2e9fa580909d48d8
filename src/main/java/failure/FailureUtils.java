/*
 * Turns a failed Main dispatcher creation into a thrown error: callOrFail asks the factory for a
 * dispatcher and, on any throwable, hands it with the factory's hint to throwFailure, which always
 * throws. throwFailure rethrows the given throwable unchanged or, when it is null, the
 * missing-module IllegalStateException, passing both through rethrow so checked throwables need no
 * declaration.
 */
package failure;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class FailureUtils {

    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final MainCoroutineDispatcher callOrFail(kotlinx.coroutines.internal.MainDispatcherFactory func, List params) {
        try {
            return func.createDispatcher(params);
        } catch (Throwable e) {
            // throwFailure never returns normally; this return only satisfies the declared type.
            return throwFailure(e, func.hintOnError());
        }
    }

    public static final FailureResult throwFailure(Throwable e, String method) {
        try {
            if (e != null) {
                throw e;
            }
            missingMainDispatcher();
            throw new kotlin.KotlinNothingValueException();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static FailureResult throwFailure$default(
            Throwable e,
            String method,
            int mask,
            Object marker
    ) {
        // Mask bit value 1 drops e and bit value 2 drops method; mask 3 therefore ends in the
        // IllegalStateException.
        if ((mask & 1) != 0) {
            e = null;
        }

        if ((mask & 2) != 0) {
            method = null;
        }

        return throwFailure(e, method);
    }

    public static final boolean isFailure(MainCoroutineDispatcher dispatcher) {
        // True only when dispatcher.getImmediate() yields a FailureResult.
        return dispatcher.getImmediate() instanceof FailureResult;
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
