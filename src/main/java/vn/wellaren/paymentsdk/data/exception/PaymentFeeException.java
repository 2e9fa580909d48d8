/*
 * Shared instance with an explicit code of -1. Mask 2 empties the message, so getMessage shows the
 * payment-fee resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentFeeException extends WellarenException {
    public static final PaymentFeeException INSTANCE;

    public PaymentFeeException() {
        super(-1, null, R.string.message_payment_fee, 2, null);
    }

    static {
        PaymentFeeException paymentFeeException = new PaymentFeeException();
        INSTANCE = paymentFeeException;
    }
}
