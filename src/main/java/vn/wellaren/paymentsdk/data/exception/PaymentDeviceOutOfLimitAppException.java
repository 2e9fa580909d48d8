/*
 * Code 10248 with the caller's message. Mask 4 sets the resource id to -1, so the message is the
 * text getMessage shows.
 */
package vn.wellaren.paymentsdk.data.exception;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.WellarenException;

public final class PaymentDeviceOutOfLimitAppException extends WellarenException {

    public PaymentDeviceOutOfLimitAppException(String message) {
        super(10248, message, 0, 4, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
