/*
 * Installment error that records the bank name and the maximum amount, with an optional message.
 * Every constructor ends in the three-argument one, which passes mask 1 to the base. The code is
 * therefore always -1, while the message and the max-amount resource are kept, and an empty
 * message lets getMessage show that resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;

public final class InvalidMaxAmountInstallment extends WellarenException {
    /**
     * Bits 1, 2 and 4 set bankName to "", maxAmount to 0.0 and message to "". The no-arg
     * constructor passes 7 and takes all three.
     */
    public InvalidMaxAmountInstallment(String bankName, double maxAmount, String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : bankName, (mask & 2) != 0 ? 0.0d : maxAmount, (mask & 4) != 0 ? "" : message);
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final double getMaxAmount() {
        return this.maxAmount;
    }

    public InvalidMaxAmountInstallment() {
        this(null, 0.0d, null, 7, null);
    }

    public final String bankName;

    public final double maxAmount;

    /**
     * Bank and maximum amount only; the message defaults to "" (mask 4).
     */
    public InvalidMaxAmountInstallment(String bankName, double maxAmount) {
        this(bankName, maxAmount, null, 4, null);
    }

    /**
     * Message only; bankName and maxAmount take their defaults (mask 3).
     */
    public InvalidMaxAmountInstallment(String message) {
        this(null, 0.0d, message, 3, null);
    }

    public InvalidMaxAmountInstallment(String bankName, double maxAmount, String message) {
        super(0, message, R.string.message_invalid_max_amount_installment, 1, null);
        Intrinsics.checkNotNullParameter(bankName, "bankName");
        Intrinsics.checkNotNullParameter(message, "message");
        this.bankName = bankName;
        this.maxAmount = maxAmount;
    }
}
