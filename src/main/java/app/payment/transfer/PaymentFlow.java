package app.payment.transfer;

import listener.PaymentListener;
import mvp.BaseView;

/**
 * A BaseView that also exposes four o8.p_2 values and accepts a PaymentListener.
 */
public interface PaymentFlow extends BaseView {

    o8.p_2 getOrderFlow();

    o8.p_2 getResultFlow();

    o8.p_2 getStatusFlow();

    o8.p_2 getActionFlow();

    void setPaymentListener(PaymentListener paymentListener);
}
