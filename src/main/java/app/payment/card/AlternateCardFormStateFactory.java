/*
 * Combines five Boolean validity flags, taken in the order name, issue date, expiry, phone and
 * email, into one CardFormState; INSTANCE is a shared stateless instance.
 */
package app.payment.card;

import io.reactivex.functions.Function5;

public final class AlternateCardFormStateFactory implements Function5 {

    public static final AlternateCardFormStateFactory INSTANCE = new AlternateCardFormStateFactory();

    @Override
    public Object apply(Object name, Object issueDate, Object expiry, Object phone, Object email) {
        boolean nameValid = ((Boolean) name).booleanValue();
        boolean issueDateValid = ((Boolean) issueDate).booleanValue();
        boolean expiryValid = ((Boolean) expiry).booleanValue();
        boolean phoneValid = ((Boolean) phone).booleanValue();
        boolean emailValid = ((Boolean) email).booleanValue();
        // Mask 1493 sets bits 1, 4, 16, 64, 128, 256 and 1024, so every null string becomes the
        // empty string and cvvValid is forced false. The five passed flags are kept.
        return new CardFormState((String) null, nameValid, (String) null, issueDateValid, (String) null,
                expiryValid, (String) null, false, (String) null, phoneValid,
                (String) null, emailValid, 1493);
    }
}
