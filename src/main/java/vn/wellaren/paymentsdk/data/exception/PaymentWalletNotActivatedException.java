/*
 * Reports a wallet that is not activated as a WellarenException with code 10211, a null message
 * and the WALLET_NOT_ACTIVATED string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentWalletNotActivatedException extends WellarenException {

    public static final PaymentWalletNotActivatedException INSTANCE = new PaymentWalletNotActivatedException();

    public PaymentWalletNotActivatedException() {
        super(10211, null, R.string.WALLET_NOT_ACTIVATED, 2, null);
    }
}
