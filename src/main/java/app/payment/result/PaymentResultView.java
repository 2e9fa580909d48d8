/*
 * Contract the presenter binds to: two action source streams and a render callback for states.
 */
package app.payment.result;

import app.payment.state.PaymentResultState;

import io.reactivex.Observable;

import mvp.BaseView;

public interface PaymentResultView extends BaseView {
    Observable getResultStream();

    Observable getTickStream();

    void renderState(PaymentResultState paymentResultState);
}
