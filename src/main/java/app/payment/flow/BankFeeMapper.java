/*
 * Turns a chosen BankFee into a payment request. It builds a new PaymentDetails from the captured
 * state and that fee, then asks the presenter held by the BankFeeAction to request payment with
 * the new details and the fee. What it returns is whatever requestPayment$default yields.
 */
package app.payment.flow;

import app.payment.PaymentDetails;
import vn.wellaren.paymentsdk.data.model.BankFee;

public final class BankFeeMapper implements io.reactivex.functions.Function {
    public final PaymentConfirmPresenter.BankFeeAction source;
    public final PaymentDetails state;

    @Override
    public Object apply(Object o) {
        BankFee bankFee = (BankFee) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bankFee, "bankFee");
        PaymentDetails newState = PaymentDetails.copy$default(this.state, null, null, bankFee, null,
                null, null, 59);
        return PaymentConfirmPresenter.requestPayment$default(this.source.getPresenter(),
                9038, newState, null, bankFee, null, null, 52);
    }

    public BankFeeMapper(PaymentConfirmPresenter.BankFeeAction source, PaymentDetails state) {
        this.source = source;
        this.state = state;
    }
}
