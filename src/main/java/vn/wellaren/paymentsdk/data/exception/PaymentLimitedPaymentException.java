/*
 * Reports a limited payment as a WellarenException with code 10235, a null message and the
 * LIMITED_PAYMENT string resource; INSTANCE is a shared ready-made instance.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentLimitedPaymentException extends WellarenException {

    public static final PaymentLimitedPaymentException INSTANCE = new PaymentLimitedPaymentException();

    public PaymentLimitedPaymentException() {
        super(10235, null, R.string.LIMITED_PAYMENT, 2, null);
    }
}
