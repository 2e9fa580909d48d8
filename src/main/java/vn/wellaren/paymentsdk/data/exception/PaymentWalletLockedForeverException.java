/*
 * Reports a permanently locked wallet as a WellarenException with code 10213, a null message and
 * the WALLET_LOCKED_FOREVER string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentWalletLockedForeverException extends WellarenException {

    public static final PaymentWalletLockedForeverException INSTANCE = new PaymentWalletLockedForeverException();

    public PaymentWalletLockedForeverException() {
        super(10213, null, R.string.WALLET_LOCKED_FOREVER, 2, null);
    }
}
