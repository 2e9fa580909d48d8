/*
 * Base IOException for the app's errors, carrying a numeric code, a message string and a string
 * resource id. Subclasses mostly call the mask constructor, which swaps in defaults before the
 * three-argument constructor stores the fields. Companion.getMessage turns any Throwable into
 * display text for a Context, trying a non-empty message first, then the resource, then the
 * general error text. The static getMessage forwards to it.
 */
package vn.wellaren.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.io.IOException;

import vn.wellaren.core.R;

public class WellarenException extends IOException {
    public static final Companion Companion = new Companion(null);

    public WellarenException() {
        this(0, null, 0, 7, null);
    }

    /**
     * Only the message is given: code and resource id take their defaults (-1), as mask 5 does.
     */
    public WellarenException(String message) {
        this(0, message, 0, 5, null);
    }

    /**
     * Rejects a null message, because Companion.getMessage calls length() on whatever the
     * getMessage override returns.
     */
    public WellarenException(int code, String message, int messageResId) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.messageResId = messageResId;
    }

    /**
     * Each set mask bit replaces its argument: bit 1 gives code -1, bit 2 gives message "", and
     * bit 4 gives resource id -1. For example, mask 2 with code 9000 keeps 9000 and the given
     * resource but empties the message.
     */
    public WellarenException(int code, String message, int messageResId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : code, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? -1 : messageResId);
    }

    /**
     * Static form of Companion.getMessage, for callers that name it on the class.
     */
    public static String getMessage(Throwable throwable, Context context) {
        return Companion.getMessage(throwable, context);
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * Returns this class's own field. IOException is built through its no-arg constructor here, so
     * its own detail message stays unset.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public final int getMessageResId() {
        return this.messageResId;
    }

    public final int code;

    public final String message;

    public final int messageResId;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A resource id of 0 counts as none. A Throwable that is not a WellarenException uses its
         * own message when that message is non-null. Every other case yields the general error
         * text, including any exception thrown while resolving a resource.
         */
        public final String getMessage(Throwable throwable, Context context) {
            Intrinsics.checkNotNullParameter(throwable, "$this$getMessage");
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                if (throwable instanceof WellarenException) {
                    if (((WellarenException) throwable).getMessage().length() > 0) {
                        return ((WellarenException) throwable).getMessage();
                    }

                    if (((WellarenException) throwable).getMessageResId() != 0) {
                        String resourceMessage = context.getString(((WellarenException) throwable).getMessageResId());
                        Intrinsics.checkNotNullExpressionValue(resourceMessage, "context.getString(messageResId)");
                        return resourceMessage;
                    }
                } else {
                    String message = throwable.getMessage();
                    if (message != null) {
                        return message;
                    }
                }

                String defaultMessage = context.getString(R.string.py_text_message_error_default);
                Intrinsics.checkNotNullExpressionValue(defaultMessage, "context.getString(R.stri…xt_message_error_default)");
                return defaultMessage;
            } catch (Exception e) {
                String fallbackMessage = context.getString(R.string.py_text_message_error_default);
                Intrinsics.checkNotNullExpressionValue(fallbackMessage, "context.getString(R.stri…xt_message_error_default)");
                return fallbackMessage;
            }
        }
    }

}
