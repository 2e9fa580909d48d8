/*
 * Reports insufficient money as a WellarenException with code 10240, a null message and the
 * MONEY_NOT_ENOUGH string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentMoneyNotEnoughException extends WellarenException {

    public static final PaymentMoneyNotEnoughException INSTANCE = new PaymentMoneyNotEnoughException();

    public PaymentMoneyNotEnoughException() {
        super(10240, null, R.string.MONEY_NOT_ENOUGH, 2, null);
    }
}
