/*
 * Wraps the received Throwable in a PaymentState.Failure, turning a stream error into a state
 * value.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class ErrorResultMapper implements io.reactivex.functions.Function {
    public static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        return new PaymentState.Failure(error);
    }
}
