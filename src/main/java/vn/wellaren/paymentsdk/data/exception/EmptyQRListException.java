/*
 * Shared instance with code -1 and an empty message (mask 3). The text shown is the empty-QR-list
 * resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class EmptyQRListException extends WellarenException {
    public static final EmptyQRListException INSTANCE;

    public EmptyQRListException() {
        super(0, null, R.string.message_empty_qr_list, 3, null);
    }

    static {
        EmptyQRListException emptyQRListException = new EmptyQRListException();
        INSTANCE = emptyQRListException;
    }
}
