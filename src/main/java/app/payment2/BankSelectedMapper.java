/*
 * Ignores its input and always yields PaymentState.Closed. CheckoutPresenter maps each feeRequests
 * emission through the shared INSTANCE.
 */
package app.payment2;

import app.payment.state.PaymentState;

public final class BankSelectedMapper implements io.reactivex.functions.Function {

    public static final BankSelectedMapper INSTANCE = new BankSelectedMapper();

    @Override
    public Object apply(Object paymentMethodInt) {
        return PaymentState.Closed.INSTANCE;
    }
}
