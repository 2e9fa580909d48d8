/*
 * Shared instance for code 10227. Mask 2 empties the message, so getMessage falls through to the
 * expired-token resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentExpiredTokenException extends WellarenException {
    public static final PaymentExpiredTokenException INSTANCE;

    public PaymentExpiredTokenException() {
        super(10227, null, R.string.message_payment_expired_token, 2, null);
    }

    static {
        PaymentExpiredTokenException paymentExpiredTokenException = new PaymentExpiredTokenException();
        INSTANCE = paymentExpiredTokenException;
    }
}
