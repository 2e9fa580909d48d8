/*
 * Checks a phone number. When the phone is required and either an email is present or the phone is
 * non-empty, it must be ten digits starting with 0; in every other case it passes.
 */
package app.payment.card;

import kotlin.text.StringsKt;

import java.util.concurrent.Callable;

public final class PhoneValidator implements Callable {

    private final boolean required;

    private final boolean hasEmail;

    private final String phone;

    public PhoneValidator(boolean required, boolean hasEmail, String phone) {
        this.required = required;
        this.hasEmail = hasEmail;
        this.phone = phone;
    }

    public final boolean isValid() {
        if (required && (hasEmail || phone.length() != 0)) {
            int length = phone.length();
            // For example, 0123456789 passes, while 123456789 or a ten-character value containing
            // a space fails. Character.isDigit also accepts non-ASCII Unicode digits.
            if (length != 10 || !StringsKt.startsWith(phone, "0", false)) {
                return false;
            }
            CharSequence charSequence = phone;
            for (int i = 0; i < charSequence.length(); i++) {
                if (!Character.isDigit(charSequence.charAt(i))) {
                    return false;
                }
            }
            return true;
        }

        return true;
    }

    @Override
    public Object call() {
        return this.isValid();
    }
}
