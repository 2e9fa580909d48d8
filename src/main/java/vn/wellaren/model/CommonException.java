/*
 * A server-reported error that carries any code and message. When the message is left out, the
 * resource falls back to the general error text instead of the base class's -1.
 */
package vn.wellaren.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.core.R;

public final class CommonException extends WellarenException {
    public CommonException() {
        this(0, null, 0, 7, null);
    }

    /**
     * Mask bit 1 sets the code to -1, bit 2 sets the message to "", and bit 4 sets the general
     * error resource. The no-arg constructor passes 7 and takes all three defaults.
     */
    public CommonException(int code, String message, int messageResId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : code, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? R.string.py_text_message_error_default : messageResId);
    }

    /**
     * Code and message from the server; the resource id falls back to the default error text
     * (mask 4).
     */
    public CommonException(int code, String message) {
        this(code, message, 0, 4, null);
    }

    public CommonException(int code, String message, int messageResId) {
        super(code, message, messageResId);
        Intrinsics.checkNotNullParameter(message, "message");
    }

}
