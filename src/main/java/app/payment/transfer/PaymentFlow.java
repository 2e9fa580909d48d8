/*
 * Declares a view contract that exposes four untyped RxJava Observable streams and takes one
 * PayTransferState listener through a setter.
 */
package app.payment.transfer;

import paytransfer.PayTransferState;
import mvp.BaseView;

public interface PaymentFlow extends BaseView {

    io.reactivex.Observable getOrderFlow();

    io.reactivex.Observable getPaymentResult();

    io.reactivex.Observable getPaymentStatus();

    io.reactivex.Observable getPaymentState();

    void setPaymentListener(PayTransferState paymentListener);
}
