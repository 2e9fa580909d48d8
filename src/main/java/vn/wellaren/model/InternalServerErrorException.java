/*
 * Shared instance for code 9000. Mask 2 empties the message, so
 * WellarenException.Companion.getMessage shows the general error resource text.
 */
package vn.wellaren.model;

import vn.wellaren.core.R;

public final class InternalServerErrorException extends WellarenException {
    public static final InternalServerErrorException INSTANCE;

    public InternalServerErrorException() {
        super(9000, null, R.string.py_text_message_error_default, 2, null);
    }

    static {
        InternalServerErrorException internalServerErrorException = new InternalServerErrorException();
        INSTANCE = internalServerErrorException;
    }
}
