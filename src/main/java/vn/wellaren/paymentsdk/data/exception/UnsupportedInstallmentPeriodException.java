package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.model.WellarenException;

/**
 * None of the periods the bank offers is supported for this payment. The caller gives the text to
 * show; code and resource id become -1 (mask 5), and a null message becomes "".
 */
public final class UnsupportedInstallmentPeriodException extends WellarenException {

    public UnsupportedInstallmentPeriodException(String message) {
        super(0, message != null ? message : "", 0, 5, null);
    }
}
