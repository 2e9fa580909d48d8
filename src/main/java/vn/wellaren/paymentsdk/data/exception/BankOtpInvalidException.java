/*
 * Shared instance for code 10236 with an empty message (mask 2), so the displayed text is the bank
 * OTP resource.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class BankOtpInvalidException extends WellarenException {
    public static final BankOtpInvalidException INSTANCE;

    public BankOtpInvalidException() {
        super(10236, null, R.string.message_bank_otp_invalid, 2, null);
    }

    static {
        BankOtpInvalidException bankOtpInvalidException = new BankOtpInvalidException();
        INSTANCE = bankOtpInvalidException;
    }
}
