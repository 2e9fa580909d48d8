/*
 * Shared instance with code -1 and no message (mask 3). getMessage therefore shows the
 * apply-promotion-failure resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class ApplyPromotionFailureException extends WellarenException {
    public static final ApplyPromotionFailureException INSTANCE;

    public ApplyPromotionFailureException() {
        super(0, null, R.string.message_apply_promotion_failure, 3, null);
    }

    static {
        ApplyPromotionFailureException applyPromotionFailureException = new ApplyPromotionFailureException();
        INSTANCE = applyPromotionFailureException;
    }
}
