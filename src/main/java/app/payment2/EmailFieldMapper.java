/*
 * Ignores its input and always yields PaymentState.Completed. CheckoutPresenter maps each
 * emailChanges emission through it.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class EmailFieldMapper implements io.reactivex.functions.Function {

    public static final EmailFieldMapper INSTANCE = new EmailFieldMapper();

    @Override
    public Object apply(Object paymentMethodInt) {
        return PaymentState.Completed.INSTANCE;
    }
}
