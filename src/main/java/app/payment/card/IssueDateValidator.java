/*
 * Builds the IssueDateValidated action used when the issue-date check fails. It uses the input
 * field definitions to decide whether an empty date is still acceptable.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.paymentsdk.R;

import java.util.Iterator;
import java.util.List;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.InputCardField;
import vn.wellaren.paymentsdk.data.model.InputField;

public final class IssueDateValidator implements Function {

    private final List issueDates;

    private final String issueDate;

    public IssueDateValidator(List issueDates, String issueDate) {
        this.issueDates = issueDates;
        this.issueDate = issueDate;
    }

    @Override
    public Object apply(Object value) {
        Intrinsics.checkNotNullParameter((Throwable) value, "it");
        // A linear search finds the first CARD_ISSUANCE_DATE entry in the given list; if none is
        // found, the date counts as not required.
        Iterator iterator = this.issueDates.iterator();

        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
            if (((InputCardField) found).getInputField() == InputField.CARD_ISSUANCE_DATE) {
                break;
            }
        }

        InputCardField field = (InputCardField) found;
        boolean required = field != null && field.isRequired();
        // On failure the date is only acceptable when it is empty and not required
        boolean valid = this.issueDate.length() == 0 && !required;
        // For example, an empty date with no such field gives valid true and -1, while any
        // non-empty date gives false with R.string.issueDateError.
        return new CheckoutAction.IssueDateValidated(valid, !valid ? R.string.issueDateError : -1);
    }
}
