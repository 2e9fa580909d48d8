/*
 * Shared instance: mask 3 gives code -1 and an empty message, so the displayed text comes from the
 * app-unsupported resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class AppUnsupportedException extends WellarenException {
    public static final AppUnsupportedException INSTANCE;

    public AppUnsupportedException() {
        super(0, null, R.string.message_app_unsupported, 3, null);
    }

    static {
        AppUnsupportedException appUnsupportedException = new AppUnsupportedException();
        INSTANCE = appUnsupportedException;
    }
}
