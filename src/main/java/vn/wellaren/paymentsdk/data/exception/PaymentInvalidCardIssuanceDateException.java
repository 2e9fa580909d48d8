/*
 * Reports an invalid card issuance date with code 10218, the same code the expiration-date
 * exception passes, so the code alone does not separate the two; the class and the
 * INVALID_CARD_ISSUANCE_DATE resource do.
 */
package vn.wellaren.paymentsdk.data.exception;

import vn.wellaren.paymentsdk.R;

import vn.wellaren.model.WellarenException;

public final class PaymentInvalidCardIssuanceDateException extends WellarenException {

    public static final PaymentInvalidCardIssuanceDateException INSTANCE = new PaymentInvalidCardIssuanceDateException();

    public PaymentInvalidCardIssuanceDateException() {
        super(10218, null, R.string.INVALID_CARD_ISSUANCE_DATE, 2, null);
    }
}
