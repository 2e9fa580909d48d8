/*
 * Shared instance for code 10219. Mask 2 empties the message, so getMessage falls through to the
 * invalid-account resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentInvalidAccountException extends WellarenException {
    public static final PaymentInvalidAccountException INSTANCE;

    public PaymentInvalidAccountException() {
        super(10219, null, R.string.message_payment_invalid_account, 2, null);
    }

    static {
        PaymentInvalidAccountException paymentInvalidAccountException = new PaymentInvalidAccountException();
        INSTANCE = paymentInvalidAccountException;
    }
}
