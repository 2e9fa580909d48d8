package app.payment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/**
 * The card form (CardFragment) from the start command: a card of the preset bank reaches checkout
 * with the stand-in's fee; a number no bank issues, an empty holder name and a past expiry each
 * show their error, and Next then leads nowhere.
 */
public class CardFormJobsTest extends StartedShop {
    private String error(String layout) {
        CharSequence error = ((TextInputLayout) app.find(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aDomesticCardOfTheBankReachesCheckoutWithTheFee() throws Exception {
        app.perform("pay card ; type et_card_number 9704360000001238 ; type et_card_holder_name Nguyễn Văn A");
        // Vietcombank's setting asks for the email too: prefilled from the payment option
        assertNotNull(app.find("buyer@example.com"));
        assertTrue(app.find("btn_next").isEnabled());

        app.perform("; click btn_next");
        // 0.5 % of 3,500,000 plus 1,000
        assertNotNull(app.find("18.500 VND"));
        assertNotNull(app.find("NGUYEN VAN A"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void unknownBankAndEmptyHolderNameShowTheirErrors() throws Exception {
        // Each message shows once the customer leaves the field
        app.perform("pay card ; type et_card_number 9704990000001232 ; type et_card_holder_name A"
                + " ; type et_card_holder_name ; type et_issue_date 01/20");
        // Which of the two the field keeps depends on whether the bank check answers before the
        // field's own check: both say the card is refused.
        assertTrue(error("til_card_number"), Arrays.asList("This card is not supported.",
                "Card 970499 is not a VCB card.").contains(error("til_card_number")));
        assertEquals("Please fill in this field.", error("til_card_holder_name"));
        assertFalse(app.find("btn_next").isEnabled());

        // A number failing the check digit is refused too
        app.perform("; type et_card_number 9704360000001234 ; type et_card_holder_name A");
        assertEquals("The card number is incorrect.", error("til_card_number"));
        assertFalse(app.find("btn_next").isEnabled());
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void aPastExpiryShowsItsErrorAndNextGoesNowhere() throws Exception {
        app.perform("pay credit ; type et_card_number 4111111111111111 ; type et_card_holder_name Tran B"
                + " ; type et_credit_expiry_date 01/20 ; type et_credit_cvv 123 ; click btn_next");
        assertEquals("The expiry date is invalid.", error("til_credit_expiry_date"));
        assertNotNull(app.find("Please check the card details you entered."));
        assertNotNull(app.find("et_card_number"));
        assertTrue(app.errors.isEmpty());
    }
}
