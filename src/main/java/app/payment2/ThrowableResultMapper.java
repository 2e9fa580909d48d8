/*
 * Packs a Throwable into a PaymentState.Failure, so a failed step ends as a state value.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class ThrowableResultMapper implements io.reactivex.functions.Function {
    public static final ThrowableResultMapper INSTANCE = new ThrowableResultMapper();

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        return new PaymentState.Failure(error);
    }
}
