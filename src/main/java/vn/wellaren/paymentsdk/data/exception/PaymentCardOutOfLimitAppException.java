/*
 * Code 10247 with the caller's message. Mask 4 sets the resource id to -1, so the message is what
 * getMessage shows when it is non-empty.
 */
package vn.wellaren.paymentsdk.data.exception;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;

public final class PaymentCardOutOfLimitAppException extends WellarenException {

    public PaymentCardOutOfLimitAppException(String message) {
        super(10247, message, 0, 4, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
