package vn.wellaren.paymentsdk.data.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bank's card setting masks decide which card fields the form shows and which it requires. */
@RunWith(RobolectricTestRunner.class)
public class InputCardFieldTest {
    @Test
    public void fieldsComeFromTheShownMaskAndRequiredFromTheRequiredMask() {
        // Shown: number (0x1), expiry (0x8), CVV (0x20); required: number and CVV.
        List<InputCardField> fields = InputCardField.get(0x29, 0x21);

        assertEquals(3, fields.size());
        assertEquals(InputField.CARD_NUMBER, fields.get(0).getInputField());
        assertEquals(true, fields.get(0).isRequired());
        assertEquals(InputField.CARD_EXPIRATION_DATE, fields.get(1).getInputField());
        assertEquals(false, fields.get(1).isRequired());
        assertEquals(InputField.CARD_CVV, fields.get(2).getInputField());
        assertEquals(true, fields.get(2).isRequired());
    }
}
