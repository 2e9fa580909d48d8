package app.payment.card;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import vn.wellaren.paymentsdk.data.model.InputCardField;
import vn.wellaren.paymentsdk.data.model.InputField;

/**
 * Checks a card holder name that is already upper-cased and without accents.
 */
public final class NameValidCallable implements Callable {
    private final List inputFields;
    private final String name;

    public NameValidCallable(List inputFields, String name) {
        this.inputFields = inputFields;
        this.name = name;
    }

    @Override
    public Object call() {
        // Looks up the holder name field; a missing field counts as not required.
        InputCardField field = null;
        Iterator iterator = this.inputFields.iterator();
        while (iterator.hasNext()) {
            InputCardField candidate = (InputCardField) iterator.next();
            if (candidate.getInputField() == InputField.CARD_HOLDER_NAME) {
                field = candidate;
                break;
            }
        }
        // An empty name passes only when the field is not required; otherwise the name must be
        // letters A to Z and spaces with at least one letter, as printed on cards.
        return (field == null || !field.isRequired()) && this.name.length() == 0
                || this.name.matches("[A-Z ]*[A-Z][A-Z ]*");
    }
}
