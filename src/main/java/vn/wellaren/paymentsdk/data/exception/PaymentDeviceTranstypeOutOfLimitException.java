/*
 * Code 10250 with the caller's message. Mask 4 sets the resource id to -1, so the message is the
 * text getMessage shows.
 */
package vn.wellaren.paymentsdk.data.exception;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;

public final class PaymentDeviceTranstypeOutOfLimitException extends WellarenException {
    public PaymentDeviceTranstypeOutOfLimitException(String message) {
        super(10250, message, 0, 4, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
