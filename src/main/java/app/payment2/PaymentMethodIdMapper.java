/*
 * Turns each Integer emitted by paymentMethodSelections into a PaymentState.Step holding that
 * value. Input of any other type throws ClassCastException.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class PaymentMethodIdMapper implements io.reactivex.functions.Function {

    public static final PaymentMethodIdMapper INSTANCE = new PaymentMethodIdMapper();

    @Override
    public Object apply(Object paymentMethodInt) {
        Integer paymentMethod = (Integer) paymentMethodInt;
        return new PaymentState.Step(paymentMethod);
    }
}
