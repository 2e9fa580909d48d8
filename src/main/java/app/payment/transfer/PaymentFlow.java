package app.payment.transfer;

import listener.PaymentListener;
import mvp.BaseView;

/**
 * A BaseView that also exposes four o8.p_2 values and accepts a PaymentListener.
 */
public interface PaymentFlow extends BaseView {

    io.reactivex.Observable getOrderFlow();

    io.reactivex.Observable getResultFlow();

    io.reactivex.Observable getStatusFlow();

    io.reactivex.Observable getActionFlow();

    void setPaymentListener(PaymentListener paymentListener);
}
