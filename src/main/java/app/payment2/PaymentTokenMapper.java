/*
 * Ignores its input and always yields PaymentState.Processing. CheckoutPresenter maps each
 * cardPrefixChanges emission through it.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class PaymentTokenMapper implements io.reactivex.functions.Function {

    public static final PaymentTokenMapper INSTANCE = new PaymentTokenMapper();

    @Override
    public Object apply(Object paymentMethodInt) {
        return PaymentState.Processing.INSTANCE;
    }
}
