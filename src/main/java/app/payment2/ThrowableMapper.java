/*
 * Wraps a stream error in PaymentState.Failure. CheckoutPresenter uses it as the onErrorReturn
 * fallback for the payment-fee request on card submission.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class ThrowableMapper implements io.reactivex.functions.Function {

    public static final ThrowableMapper INSTANCE = new ThrowableMapper();

    @Override
    public Object apply(Object throwableParam) {
        Throwable throwable = (Throwable) throwableParam;
        return new PaymentState.Failure(throwable);
    }
}
