/*
 * Reports a locked card as a WellarenException with code 10233, a null message and the LOCKED_CARD
 * string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentLockedCardException extends WellarenException {

    public static final PaymentLockedCardException INSTANCE = new PaymentLockedCardException();

    public PaymentLockedCardException() {
        super(10233, null, R.string.LOCKED_CARD, 2, null);
    }
}
