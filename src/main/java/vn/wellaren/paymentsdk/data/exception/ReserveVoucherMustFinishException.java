/*
 * Wraps a caller-supplied code and message in a WellarenException and keeps the given
 * ReserveVoucherResponse beside them, so whoever catches it can read that response through the
 * field or getter.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.model.WellarenException;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse;

public final class ReserveVoucherMustFinishException extends WellarenException {

    public final ReserveVoucherResponse reserveVoucherResponse;

    public ReserveVoucherMustFinishException(ReserveVoucherResponse reserveVoucherResponse, int code, String message) {
        // Unlike the fixed-code payment exceptions, this passes the message through, 0 where they
        // pass a string resource, and 4 where they pass 2.
        super(code, message, 0, 4, null);
        this.reserveVoucherResponse = reserveVoucherResponse;
    }

    public final ReserveVoucherResponse getReserveVoucherResponse() {
        return reserveVoucherResponse;
    }
}
