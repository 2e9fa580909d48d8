/*
 * Shared instance with code -1 and an empty message (mask 3). The text shown is the empty-app-list
 * resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class EmptyAppListException extends WellarenException {
    public static final EmptyAppListException INSTANCE;

    public EmptyAppListException() {
        super(0, null, R.string.message_empty_app_list, 3, null);
    }

    static {
        EmptyAppListException emptyAppListException = new EmptyAppListException();
        INSTANCE = emptyAppListException;
    }
}
