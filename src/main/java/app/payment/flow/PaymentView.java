/*
 * View contract for the payment confirm screen. It exposes streams of user and lifecycle events
 * for the presenter to subscribe to, and it draws each UiState the presenter computes.
 */
package app.payment.flow;

import mvp.BaseView;
import app.payment.flow2.UiState;

public interface PaymentView extends BaseView {
    io.reactivex.Observable observeInit();

    io.reactivex.Observable observeBankFee();

    io.reactivex.Observable observeVoucher();

    io.reactivex.Observable observeAction();

    io.reactivex.Observable observeError();

    io.reactivex.Observable observeSuccess();

    void renderState(UiState state);

    io.reactivex.Observable observeDismiss();

    io.reactivex.Observable observeRetry();

    io.reactivex.Observable observeCancel();

    io.reactivex.Observable observeLoading();

    io.reactivex.Observable observeOtp();
}
