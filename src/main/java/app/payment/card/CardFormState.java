/*
 * Holds the validity of six card form fields: name, issue date, expiry, CVV, phone and email. The
 * 13-argument constructor uses a bit mask to fill defaults and then calls the 12-argument one.
 * That constructor requires every string to be non-null and stores only the validity flags.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

public final class CardFormState {

    public final boolean nameValid;

    public final boolean issueDateValid;

    public final boolean expiryValid;

    public final boolean cvvValid;

    public final boolean phoneValid;

    public final boolean emailValid;

    public CardFormState() {
        // Mask 4095 sets all twelve bits, so every string becomes the empty string and every flag
        // becomes false.
        this(null, false, null, false, null, false, null, false, null, false, null, false, 4095);
    }

    public CardFormState(String name, boolean nameValid, String issueDate, boolean issueDateValid, String expiryDate, boolean expiryValid, String cvv, boolean cvvValid, String phone, boolean phoneValid, String email, boolean emailValid) {
        // A null string whose mask bit was not set fails here, before any field is assigned.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        Intrinsics.checkNotNullParameter(cvv, "cvv");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(email, "email");


        this.nameValid = nameValid;
        this.issueDateValid = issueDateValid;
        this.expiryValid = expiryValid;
        this.cvvValid = cvvValid;
        this.phoneValid = phoneValid;
        this.emailValid = emailValid;
    }


    public CardFormState(String name, boolean nameValid, String issueDate, boolean issueDateValid, String expiryDate, boolean expiryValid, String cvv, boolean cvvValid, String phone, boolean phoneValid, String email, boolean emailValid, int mask) {
        // Bits 1, 4, 16, 64, 256 and 1024 replace a string with the empty string, and bits 2, 8,
        // 32, 128, 512 and 2048 force a flag to false. For example, mask 3 gives an empty name and
        // nameValid false.
        this((mask & 1) != 0 ? "" : name,
                (mask & 2) != 0 ? false : nameValid,
                (mask & 4) != 0 ? "" : issueDate,
                (mask & 8) != 0 ? false : issueDateValid,
                (mask & 16) != 0 ? "" : expiryDate,
                (mask & 32) != 0 ? false : expiryValid,
                (mask & 64) != 0 ? "" : cvv,
                (mask & 128) != 0 ? false : cvvValid,
                (mask & 256) != 0 ? "" : phone,
                (mask & 512) != 0 ? false : phoneValid,
                (mask & 1024) != 0 ? "" : email,
                (mask & 2048) != 0 ? false : emailValid);
    }
}
