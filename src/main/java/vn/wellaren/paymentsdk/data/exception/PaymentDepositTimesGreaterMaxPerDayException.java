/*
 * Shared instance for code 10209. Mask 2 empties the message, so getMessage shows the
 * deposit-times-over-daily-max resource. Being built once in the static initializer, every throw
 * reuses that one object.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentDepositTimesGreaterMaxPerDayException extends WellarenException {
    public static final PaymentDepositTimesGreaterMaxPerDayException INSTANCE;

    public PaymentDepositTimesGreaterMaxPerDayException() {
        super(10209, null, R.string.message_payment_deposit_times_greater_max_per_day, 2, null);
    }

    static {
        PaymentDepositTimesGreaterMaxPerDayException paymentDepositTimesGreaterMaxPerDayException = new PaymentDepositTimesGreaterMaxPerDayException();
        INSTANCE = paymentDepositTimesGreaterMaxPerDayException;
    }
}
