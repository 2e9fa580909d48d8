/*
 * Shared instance for code 10234. Mask 2 empties the message, so getMessage falls through to the
 * card-not-registered resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentCardNotRegisteredException extends WellarenException {
    public static final PaymentCardNotRegisteredException INSTANCE;

    public PaymentCardNotRegisteredException() {
        super(10234, null, R.string.message_payment_card_not_registered, 2, null);
    }

    static {
        PaymentCardNotRegisteredException paymentCardNotRegisteredException = new PaymentCardNotRegisteredException();
        INSTANCE = paymentCardNotRegisteredException;
    }
}
