/*
 * Enumerates card and contact input fields, each tied to one bit of an int mask; Companion.get
 * decodes a mask into the fields whose bit is set, and isCreditCard tests the CVV bit of a mask.
 */
package vn.wellaren.paymentsdk.data.model;

import java.util.ArrayList;
import java.util.List;

public enum InputField {

    CARD_NUMBER(0x1),

    CARD_ISSUANCE_DATE(0x4),

    CARD_EXPIRATION_DATE(0x8),

    CARD_HOLDER_NAME(0x10),

    CARD_CVV(0x20),

    PHONE_NO(0x80),

    EMAIL(0x100),
    ;

    public final int value;

    InputField(int value) {
        this.value = value;
    }

    public final boolean isCreditCard(int inputField) {
        // -1 has every bit set and is excluded explicitly; otherwise 0x21 counts as a credit card
        // and 0x01 does not.
        return inputField != -1 && (inputField & CARD_CVV.value) == CARD_CVV.value;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {
        }

        public final List<InputField> get(int inputField) {
            List<InputField> inputFields = new ArrayList<>();
            InputField[] values = values();
            for (InputField item : values) {
                // A field is kept only when its bit is in the mask, so -1 returns every field and
                // 0 returns an empty list.
                if ((item.value & inputField) == item.value) {
                    inputFields.add(item);
                }
            }
            return inputFields;
        }
    }
}
