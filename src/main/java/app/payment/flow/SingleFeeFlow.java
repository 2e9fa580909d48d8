/*
 * Starts a payment from the current UiState for a shop action. It requires payment details and a
 * bank fee in the state, then requests payment with the fixed code 9019, the captured string and
 * that fee. The request is wrapped in the presenter's loading transformer.
 */
package app.payment.flow;

import app.payment.PaymentDetails;
import app.payment.flow2.UiState;
import vn.wellaren.paymentsdk.data.model.BankFee;

public final class SingleFeeFlow implements io.reactivex.functions.Function {
    public final PaymentConfirmPresenter.ShopAction source;
    public final String value;

    public SingleFeeFlow(PaymentConfirmPresenter.ShopAction shopAction, String str) {
        this.source = shopAction;
        this.value = str;
    }

    @Override
    public Object apply(Object stateObj) {
        UiState state = (UiState) stateObj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        PaymentDetails paymentDetails = state.paymentDetails;
        // Either value missing throws IllegalArgumentException, so no request is made from a
        // partial state.
        if (paymentDetails == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            PaymentConfirmPresenter presenter = source.getPresenter();
            BankFee bankFee = state.getBankFee();
            if (bankFee == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            } else {
                return PaymentConfirmPresenter.requestPayment$default(presenter, 9019, paymentDetails, value, bankFee, null, null, 48)
                        .compose(presenter.progressService.applySingleLoading());
            }
        }
    }
}
