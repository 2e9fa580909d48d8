/*
 * Shared instance for code 10208, and mask 2 empties the message so getMessage shows the
 * amount-greater-than-max resource. Its stack trace records class initialization, not the throw
 * site.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentAmountGreaterMaxException extends WellarenException {
    public static final PaymentAmountGreaterMaxException INSTANCE;

    public PaymentAmountGreaterMaxException() {
        super(10208, null, R.string.message_payment_amount_greater_max, 2, null);
    }

    static {
        PaymentAmountGreaterMaxException paymentAmountGreaterMaxException = new PaymentAmountGreaterMaxException();
        INSTANCE = paymentAmountGreaterMaxException;
    }
}
