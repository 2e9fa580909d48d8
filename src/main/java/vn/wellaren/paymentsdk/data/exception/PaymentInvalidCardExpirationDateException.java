/*
 * Reports an invalid card expiration date as a WellarenException with code 10218, a null message
 * and the INVALID_CARD_EXPIRATION_DATE string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentInvalidCardExpirationDateException extends WellarenException {

    public static final PaymentInvalidCardExpirationDateException INSTANCE = new PaymentInvalidCardExpirationDateException();

    public PaymentInvalidCardExpirationDateException() {
        super(10218, null, R.string.INVALID_CARD_EXPIRATION_DATE, 2, null);
    }
}
