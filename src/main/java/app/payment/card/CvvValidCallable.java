/*
 * Decides whether a CVV is acceptable, using the form's input field definitions to find the CVV
 * field and learn whether it is required.
 */
package app.payment.card;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import vn.wellaren.paymentsdk.data.model.InputCardField;
import vn.wellaren.paymentsdk.data.model.InputField;

public final class CvvValidCallable implements Callable {
    private final List inputFields;
    private final String cvv;

    public CvvValidCallable(List inputFields, String cvv) {
        this.inputFields = inputFields;
        this.cvv = cvv;
    }

    @Override
    public Object call() {
        // A linear search finds the first CARD_CVV entry; if none is found, the field counts as
        // not required.
        Iterator iterator = this.inputFields.iterator();

        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
            if (((InputCardField) found).getInputField() == InputField.CARD_CVV) {
                break;
            }
        }

        // Only the length is checked. A CVV of 3 or 4 characters always passes, 2 or 5 characters
        // always fail, and an empty CVV passes unless the field is required.
        InputCardField field = (InputCardField) found;
        // An empty CVV passes only when the field is not required
        return (field == null || !field.isRequired()) && this.cvv.length() == 0
                || this.cvv.length() == 3 || this.cvv.length() == 4;
    }
}
