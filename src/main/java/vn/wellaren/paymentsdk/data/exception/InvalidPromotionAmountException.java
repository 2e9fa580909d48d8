/*
 * Carries the minimum amount a promotion needs. The base gets code -1 and an empty message (mask
 * 3), so the text shown is the invalid-promotion-amount resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import vn.wellaren.model.WellarenException;

public final class InvalidPromotionAmountException extends WellarenException {

    public final double getMinAmount() {
        return this.minAmount;
    }

    public final double minAmount;

    /**
     * Mask bit 1 sets minAmount to 0.0, and the no-arg constructor uses it.
     */
    public InvalidPromotionAmountException(double minAmount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0d : minAmount);
    }

    public InvalidPromotionAmountException(double minAmount) {
        super(0, null, R.string.message_invalid_promotion_amount, 3, null);
        this.minAmount = minAmount;
    }

    public InvalidPromotionAmountException() {
        this(0.0d, 1, null);
    }
}
