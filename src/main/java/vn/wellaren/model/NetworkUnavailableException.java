/*
 * Shared instance with code -1 and the network-unavailable text. Mask 2 empties the message, so
 * getMessage resolves that resource instead.
 */
package vn.wellaren.model;

import vn.wellaren.core.R;

public final class NetworkUnavailableException extends WellarenException {
    public static final NetworkUnavailableException INSTANCE;

    public NetworkUnavailableException() {
        super(-1, null, R.string.py_text_message_error_network_unavailable, 2, null);
    }

    static {
        NetworkUnavailableException networkUnavailableException = new NetworkUnavailableException();
        INSTANCE = networkUnavailableException;
    }
}
