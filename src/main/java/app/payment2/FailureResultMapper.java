/*
 * Maps a Throwable to a PaymentState.Failure carrying it, letting error handling emit a state
 * instead.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class FailureResultMapper implements io.reactivex.functions.Function {
    public static final FailureResultMapper INSTANCE = new FailureResultMapper();

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        return new PaymentState.Failure(error);
    }
}
