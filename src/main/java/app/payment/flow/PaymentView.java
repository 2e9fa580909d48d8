package app.payment.flow;

import mvp.BaseView;
import app.payment.flow2.UiState;

/**
 * Each observe method supplies one kind of view event, and renderState draws a UiState.
 */
public interface PaymentView extends BaseView {
    o8.p_2 observeInit();

    o8.p_2 observeBankFee();

    o8.p_2 observeVoucher();

    o8.p_2 observeAction();

    o8.p_2 observeError();

    o8.p_2 observeSuccess();

    void renderState(UiState state);

    o8.p_2 observeDismiss();

    o8.p_2 observeRetry();

    o8.p_2 observeCancel();

    o8.p_2 observeLoading();

    o8.p_2 observeOtp();
}
