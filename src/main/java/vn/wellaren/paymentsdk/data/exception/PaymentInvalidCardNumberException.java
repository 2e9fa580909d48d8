/*
 * Reports an invalid card number as a WellarenException with code 10216, a null message and the
 * INVALID_CARD_NUMBER string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentInvalidCardNumberException extends WellarenException {

    public static final PaymentInvalidCardNumberException INSTANCE = new PaymentInvalidCardNumberException();

    public PaymentInvalidCardNumberException() {
        super(10216, null, R.string.INVALID_CARD_NUMBER, 2, null);
    }
}
