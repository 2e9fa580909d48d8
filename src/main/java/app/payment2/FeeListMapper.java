/*
 * Wraps the list returned by getPaymentFee in PaymentState.BankFees. Input that is not a List
 * throws ClassCastException.
 */
package app.payment2;

import app.payment.state.PaymentState;
import java.util.List;

public final class FeeListMapper implements io.reactivex.functions.Function {

    public static final FeeListMapper INSTANCE = new FeeListMapper();

    @Override
    public Object apply(Object fees) {
        return new PaymentState.BankFees((List) fees);
    }
}
