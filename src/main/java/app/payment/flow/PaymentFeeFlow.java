/*
 * Starts a payment from the current UiState for a confirm action. The state must hold both payment
 * details and a bank fee. The presenter is then asked to request payment with the captured
 * authentication type's code and the two captured strings, and the request is wrapped in the
 * presenter's loading transformer.
 */
package app.payment.flow;

import app.payment.PaymentDetails;
import app.payment.flow2.UiState;
import vn.wellaren.paymentsdk.data.model.AuthenticationType;
import vn.wellaren.paymentsdk.data.model.BankFee;

public final class PaymentFeeFlow implements io.reactivex.functions.Function {
    public PaymentFeeFlow(PaymentConfirmPresenter.ConfirmAction source, AuthenticationType authType, String firstValue, String secondValue) {
        this.source = source;
        this.authType = authType;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final PaymentConfirmPresenter.ConfirmAction source;
    public final AuthenticationType authType;
    public final String firstValue;
    public final String secondValue;

    public Object apply(Object o) {
        UiState state = (UiState) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        PaymentConfirmPresenter presenter  = source.getPresenter();
        PaymentDetails paymentDetails = state.paymentDetails;
        // A state without payment details or without a bank fee throws IllegalArgumentException,
        // so no payment is requested from a partial state.
        if (paymentDetails == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            BankFee bankFee = state.getBankFee();
            if (bankFee == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            } else {
                // compose applies the progress service's single-loading transformer to the
                // returned Single.
                return PaymentConfirmPresenter.requestPayment$default(presenter, authType.getCode(), paymentDetails, null,
                        bankFee, firstValue, secondValue, 4).compose(presenter.progressService.applySingleLoading());
            }
        }
    }
}
