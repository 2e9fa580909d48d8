package app.cardform;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/**
 * The installment form (CardPaymentFragment) from the start command: a period the bank offers
 * reaches checkout with the fee for that period, and an amount under the bank's minimum is
 * refused before any form opens.
 */
public class InstallmentFormJobsTest extends StartedShop {
    @Test
    public void anOfferedPeriodReachesCheckoutWithItsFee() throws Exception {
        app.perform("pay installment 3500000 VISA ; type et_card_number 4111111111111111 ; type et_card_holder_name Tran B"
                + " ; type et_expiration_date 12/40 ; type et_card_cvv 123 ; click textView_period ; click 6 months ; click btn_next");
        // Visa: 0.8 % a month, 6 months, of 3,500,000
        assertNotNull(app.find("168.000 VND"));
        assertNotNull(app.find("TRAN B"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void anAmountUnderTheBanksMinimumIsRefused() throws Exception {
        app.perform("pay installment 500000 VISA 6");
        String result = app.shop().results.toString();
        assertTrue(result, result.contains("code=10001")
                && result.contains("The amount is below the installment minimum of 3.000.000 VND at Visa."));
    }
}
