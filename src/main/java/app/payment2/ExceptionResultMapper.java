/*
 * Converts an incoming Throwable into a PaymentState.Failure, so an error reaches subscribers as
 * ordinary state.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class ExceptionResultMapper implements io.reactivex.functions.Function {
    public static final ExceptionResultMapper INSTANCE = new ExceptionResultMapper();

    @Override
    public Object apply(Object o) {
        Throwable error = (Throwable) o;
        return new PaymentState.Failure(error);
    }
}
