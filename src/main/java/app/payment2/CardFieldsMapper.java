/*
 * Ignores its input and always yields PaymentState.Confirmed. CheckoutPresenter maps every
 * stateSubmissions emission through it.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class CardFieldsMapper implements io.reactivex.functions.Function {

    public static final CardFieldsMapper INSTANCE = new CardFieldsMapper();

    @Override
    public Object apply(Object paymentMethodInt) {
        return PaymentState.Confirmed.INSTANCE;
    }
}
