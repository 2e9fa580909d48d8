/*
 * Reports a locked wallet as a WellarenException with code 10212, a null message and the
 * WALLET_LOCKED string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentWalletLockedException extends WellarenException {

    public static final PaymentWalletLockedException INSTANCE = new PaymentWalletLockedException();

    public PaymentWalletLockedException() {
        super(10212, null, R.string.WALLET_LOCKED, 2, null);
    }
}
