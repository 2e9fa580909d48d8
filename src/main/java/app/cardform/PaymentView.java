package app.cardform;

import payment.installment.PaymentInstallmentViewState;

import mvp.BaseView;

/**
 * The form's input events as streams, plus render for drawing a PaymentInstallmentViewState.
 */
public interface PaymentView extends BaseView {
   o8.p_2 bankSelected();

   o8.p_2 cardNumberChanged();

   o8.p_2 cvvChanged();

   o8.p_2 expiryChanged();

   o8.p_2 payClicked();

   o8.p_2 periodSelected();

   o8.p_2 feeRequested();

   o8.p_2 backClicked();

   void render(PaymentInstallmentViewState state);

   o8.p_2 closeClicked();

   o8.p_2 retryClicked();
}
