/*
 * Shared instance for code 10105. Mask 2 empties the message, so getMessage falls through to the
 * card-not-supported fee resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentFeeCardNotSupportException extends WellarenException {
    public static final PaymentFeeCardNotSupportException INSTANCE;

    public PaymentFeeCardNotSupportException() {
        super(10105, null, R.string.message_payment_fee_card_not_support, 2, null);
    }

    static {
        PaymentFeeCardNotSupportException paymentFeeCardNotSupportException = new PaymentFeeCardNotSupportException();
        INSTANCE = paymentFeeCardNotSupportException;
    }
}
