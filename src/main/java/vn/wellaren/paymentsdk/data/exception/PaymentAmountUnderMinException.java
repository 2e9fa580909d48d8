/*
 * Shared instance for code 10207. Mask 2 empties the message, so getMessage shows the
 * amount-under-min resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentAmountUnderMinException extends WellarenException {
    public static final PaymentAmountUnderMinException INSTANCE;

    public PaymentAmountUnderMinException() {
        super(10207, null, R.string.message_payment_amount_under_min, 2, null);
    }

    static {
        PaymentAmountUnderMinException paymentAmountUnderMinException = new PaymentAmountUnderMinException();
        INSTANCE = paymentAmountUnderMinException;
    }
}
