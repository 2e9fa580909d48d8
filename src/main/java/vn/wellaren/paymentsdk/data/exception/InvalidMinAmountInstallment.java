/*
 * Installment error that records the bank name and the minimum amount, with an optional message.
 * Every constructor ends in the three-argument one, which passes mask 1 to the base. The code is
 * therefore always -1, while the message and the min-amount resource are kept, and an empty
 * message lets getMessage show that resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;

public final class InvalidMinAmountInstallment extends WellarenException {
    /**
     * Bits 1, 2 and 4 set bankName to "", minAmount to 0.0 and message to "". The no-arg
     * constructor passes 7 and takes all three.
     */
    public InvalidMinAmountInstallment(String bankName, double minAmount, String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : bankName, (mask & 2) != 0 ? 0.0d : minAmount, (mask & 4) != 0 ? "" : message);
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final double getMinAmount() {
        return this.minAmount;
    }

    public InvalidMinAmountInstallment() {
        this(null, 0.0d, null, 7, null);
    }

    public final String bankName;

    public final double minAmount;

    /**
     * Bank and minimum amount only; the message defaults to "" (mask 4).
     */
    public InvalidMinAmountInstallment(String bankName, double minAmount) {
        this(bankName, minAmount, null, 4, null);
    }

    /**
     * Message only; bankName and minAmount take their defaults (mask 3).
     */
    public InvalidMinAmountInstallment(String message) {
        this(null, 0.0d, message, 3, null);
    }

    public InvalidMinAmountInstallment(String bankName, double minAmount, String message) {
        super(0, message, R.string.message_invalid_min_amount_installment, 1, null);
        Intrinsics.checkNotNullParameter(bankName, "bankName");
        Intrinsics.checkNotNullParameter(message, "message");
        this.bankName = bankName;
        this.minAmount = minAmount;
    }
}
