/*
 * Installment error that records the bank name and the period as strings, with an optional
 * message. Every constructor ends in the three-argument one, which passes mask 1 to the base. The
 * code is therefore always -1, while the message and the period resource are kept, and an empty
 * message lets getMessage show that resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;

public final class InvalidPeriodInstallment extends WellarenException {

    public final String bankName;

    public final String getBankName() {
        return this.bankName;
    }

    public final String getPeriod() {
        return this.period;
    }

    public InvalidPeriodInstallment() {
        this(null, null, null, 7, null);
    }

    public final String period;

    /**
     * Bits 1, 2 and 4 set bankName, period and message to "". The no-arg constructor passes 7, so
     * all three end up empty.
     */
    public InvalidPeriodInstallment(String bankName, String period, String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : bankName, (mask & 2) != 0 ? "" : period, (mask & 4) != 0 ? "" : message);
    }

    /**
     * Bank and period only; the message defaults to "" (mask 4).
     */
    public InvalidPeriodInstallment(String bankName, String period) {
        this(bankName, period, null, 4, null);
    }

    /**
     * Message only; bankName and period take their defaults (mask 3).
     */
    public InvalidPeriodInstallment(String message) {
        this(null, null, message, 3, null);
    }

    public InvalidPeriodInstallment(String bankName, String period, String message) {
        super(0, message, R.string.message_invalid_period_installment, 1, null);
        Intrinsics.checkNotNullParameter(bankName, "bankName");
        Intrinsics.checkNotNullParameter(period, "period");
        Intrinsics.checkNotNullParameter(message, "message");
        this.bankName = bankName;
        this.period = period;
    }
}
