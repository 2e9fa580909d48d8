/*
 * Reports invalid card information as a WellarenException with code 10241, a null message and the
 * INVALID_CARD_INFO string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentInvalidCardInfoException extends WellarenException {

    public static final PaymentInvalidCardInfoException INSTANCE = new PaymentInvalidCardInfoException();

    public PaymentInvalidCardInfoException() {
        super(10241, null, R.string.INVALID_CARD_INFO, 2, null);
    }
}
