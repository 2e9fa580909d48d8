/*
 * Shared instance: mask 3 gives code -1 and an empty message, so getMessage shows the
 * internal-unsupported resource text.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class InternalUnsupportedException extends WellarenException {
    public static final InternalUnsupportedException INSTANCE;

    public InternalUnsupportedException() {
        super(0, null, R.string.message_internal_unsupported, 3, null);
    }

    static {
        InternalUnsupportedException internalUnsupportedException = new InternalUnsupportedException();
        INSTANCE = internalUnsupportedException;
    }
}
