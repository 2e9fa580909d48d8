/*
 * Contract for the card installment screen: each Observable method supplies one kind of user
 * event, and render receives a whole PaymentInstallmentViewState to draw.
 */
package app.cardform;

import payment.installment.PaymentInstallmentViewState;

import mvp.BaseView;

public interface PaymentView extends BaseView {
   io.reactivex.Observable bankSelected();

   io.reactivex.Observable cardNumberChanged();

   io.reactivex.Observable inputPaymentInfo();

   io.reactivex.Observable expiryChanged();

   io.reactivex.Observable phoneChanged();

   io.reactivex.Observable periodSelected();

   io.reactivex.Observable feeRequested();

   io.reactivex.Observable backClicked();

   void render(PaymentInstallmentViewState state);

   io.reactivex.Observable closeClicked();

   io.reactivex.Observable expiryChangedIssue();
}
