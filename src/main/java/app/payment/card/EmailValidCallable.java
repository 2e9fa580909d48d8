/*
 * Checks an email against the platform email pattern unless the check is waived.
 */
package app.payment.card;

import android.util.Patterns;

import java.util.concurrent.Callable;

public final class EmailValidCallable implements Callable {

    private final boolean required;

    private final boolean hasPhone;

    private final String email;

    public EmailValidCallable(boolean required, boolean hasPhone, String email) {
        this.required = required;
        this.hasPhone = hasPhone;
        this.email = email;
    }

    @Override
    public Object call()  {
        // The && binds before the ||. The check is waived when the email is not required, or when
        // there is no phone and the email is empty. A required empty email with a phone is matched
        // against the pattern and fails.
        return !required || !hasPhone && email.length() == 0
                ? true
                : Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
