/*
 * Shared instance for code 10104. Mask 2 empties the message, so getMessage falls through to the
 * resource for a bank code that could not be detected.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentFeeDetectBankCodeFailureException extends WellarenException {
    public static final PaymentFeeDetectBankCodeFailureException INSTANCE;

    public PaymentFeeDetectBankCodeFailureException() {
        super(10104, null, R.string.message_payment_fee_detect_bank_code_failure, 2, null);
    }

    static {
        PaymentFeeDetectBankCodeFailureException paymentFeeDetectBankCodeFailureException = new PaymentFeeDetectBankCodeFailureException();
        INSTANCE = paymentFeeDetectBankCodeFailureException;
    }
}
