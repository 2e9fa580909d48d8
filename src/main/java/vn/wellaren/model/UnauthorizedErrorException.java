/*
 * Shared instance for code 9002. The empty message from mask 2 makes getMessage fall through to
 * the unauthorized resource text.
 */
package vn.wellaren.model;

import vn.wellaren.core.R;

public final class UnauthorizedErrorException extends WellarenException {
    public static final UnauthorizedErrorException INSTANCE;

    public UnauthorizedErrorException() {
        super(9002, null, R.string.py_text_message_error_unauthorized, 2, null);
    }

    static {
        UnauthorizedErrorException unauthorizedErrorException = new UnauthorizedErrorException();
        INSTANCE = unauthorizedErrorException;
    }
}
