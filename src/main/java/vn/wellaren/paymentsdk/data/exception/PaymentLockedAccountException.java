/*
 * Reports a locked account as a WellarenException with code 10220, a null message and the
 * LOCKED_ACCOUNT string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentLockedAccountException extends WellarenException {

    public static final PaymentLockedAccountException INSTANCE = new PaymentLockedAccountException();

    public PaymentLockedAccountException() {
        super(10220, null, R.string.LOCKED_ACCOUNT, 2, null);
    }
}
