/*
 * Ignores its input and always yields PaymentState.Expired. CheckoutPresenter maps each
 * phoneChanges emission through it.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class PhoneFieldMapper implements io.reactivex.functions.Function {

    public static final PhoneFieldMapper INSTANCE = new PhoneFieldMapper();

    @Override
    public Object apply(Object paymentMethodInt) {
        return PaymentState.Expired.INSTANCE;
    }
}
