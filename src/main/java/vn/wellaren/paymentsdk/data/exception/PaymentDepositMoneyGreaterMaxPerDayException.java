/*
 * Shared instance for code 10210. Mask 2 empties the message, so getMessage shows the
 * deposit-money-over-daily-max resource. Being built once in the static initializer, every throw
 * reuses that one object.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentDepositMoneyGreaterMaxPerDayException extends WellarenException {
    public static final PaymentDepositMoneyGreaterMaxPerDayException INSTANCE;

    public PaymentDepositMoneyGreaterMaxPerDayException() {
        super(10210, null, R.string.message_payment_deposit_money_greater_max_per_day, 2, null);
    }

    static {
        PaymentDepositMoneyGreaterMaxPerDayException paymentDepositMoneyGreaterMaxPerDayException = new PaymentDepositMoneyGreaterMaxPerDayException();
        INSTANCE = paymentDepositMoneyGreaterMaxPerDayException;
    }
}
