/*
 * Turns two bit masks of input fields into a list of InputCardField entries, one per field set in
 * the first mask, each marked required when the same field is also set in the second mask.
 * InputField.Companion.get decodes both masks, and the static get on the class forwards to
 * Companion.get.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class InputCardField {

    public static final Companion Companion = new Companion();

    public final InputField inputField;

    public final boolean isRequired;

    public InputCardField(InputField inputField, boolean isRequired) {
        this.inputField = inputField;
        this.isRequired = isRequired;
    }

    /**
     * Static form of Companion.get, for callers that name it on the class.
     */
    public static List<InputCardField> get(int inputField, int inputFieldRequired) {
        return Companion.get(inputField, inputFieldRequired);
    }

    public final InputField getInputField() {
        return inputField;
    }

    public final boolean isRequired() {
        return isRequired;
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Example: inputField 0x31 decodes to CARD_NUMBER, CARD_HOLDER_NAME and CARD_CVV; with
         * inputFieldRequired 0x11 the result is CARD_NUMBER required, CARD_HOLDER_NAME required,
         * CARD_CVV not required. Fields set only in the required mask are dropped.
         */
        public final List<InputCardField> get(int inputField, int inputFieldRequired) {
            Iterable<InputField> inputFields = InputField.Companion.get(inputField);
            Iterable<InputField> inputFieldRequiredList = InputField.Companion.get(inputFieldRequired);
            // Sized to the decoded field count; entries follow InputField declaration order,
            // because decoding walks values() in that order.
            Collection<InputCardField> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(inputFields, 10));
            for (InputField item : inputFields) {
                Iterator<InputField> iterator = inputFieldRequiredList.iterator();
                InputField found = null;
                while (iterator.hasNext()) {
                    InputField element = iterator.next();
                    InputField it = element;
                    // Comparing ordinals matches the same enum constant, since each constant has
                    // its own ordinal.
                    if (it.ordinal() == item.ordinal()) {
                        found = element;
                        break;
                    }
                }
                // A field missing from the required mask gets isRequired false; a required mask of
                // 0 decodes to nothing, so every entry is then optional.
                destination.add(new InputCardField(item, found != null));
            }
            return (List) destination;
        }
    }
}
