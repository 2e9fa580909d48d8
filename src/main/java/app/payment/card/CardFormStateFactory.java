/*
 * Combines five Boolean validity flags, taken in the order name, expiry, CVV, phone and email,
 * into a CardFormState whose issue date flag is always false.
 */
package app.payment.card;

import io.reactivex.functions.Function5;

public final class CardFormStateFactory implements Function5 {

    public static final CardFormStateFactory INSTANCE = new CardFormStateFactory();

    @Override
    public Object apply(Object name, Object expiry, Object cvv, Object phone, Object email) {
        boolean nameValid = ((Boolean) name).booleanValue();
        boolean expiryValid = ((Boolean) expiry).booleanValue();
        boolean cvvValid = ((Boolean) cvv).booleanValue();
        boolean phoneValid = ((Boolean) phone).booleanValue();
        boolean emailValid = ((Boolean) email).booleanValue();
        // Mask 1373 sets bits 1, 4, 8, 16, 64, 256 and 1024. All strings become empty and
        // issueDateValid is forced false, while cvvValid is passed through.
        return new CardFormState((String) null, nameValid, (String) null, false, (String) null,
                expiryValid, (String) null, cvvValid, (String) null, phoneValid, (String) null,
                emailValid, 1373);
    }
}
