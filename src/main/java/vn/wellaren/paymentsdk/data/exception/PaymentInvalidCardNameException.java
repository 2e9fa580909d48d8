/*
 * Reports an invalid card holder name as a WellarenException with code 10217, a null message and
 * the INVALID_CARD_NAME string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentInvalidCardNameException extends WellarenException {

    public static final PaymentInvalidCardNameException INSTANCE = new PaymentInvalidCardNameException();

    public PaymentInvalidCardNameException() {
        super(10217, null, R.string.INVALID_CARD_NAME, 2, null);
    }
}
