/*
 * Wraps a stream error in PaymentState.Failure, so a failed app-link request emits a state instead
 * of ending the appSelections stream.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class PaymentErrorMapper implements io.reactivex.functions.Function {

    public static final PaymentErrorMapper INSTANCE = new PaymentErrorMapper();

    @Override
    public Object apply(Object throwableParam) {
        Throwable error = (Throwable) throwableParam;
        return new PaymentState.Failure(error);
    }
}
