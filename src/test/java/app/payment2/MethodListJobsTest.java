package app.payment2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.wellaren.example.StartedShop;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;

/**
 * The method list of the host activity: a method and its bank picked there open the next
 * screen, also below the screen, and a bank's card pays through its 3-D Secure page,
 * and back reaches the shop as cancelled.
 */
public class MethodListJobsTest extends StartedShop {
    @Test
    public void aCardMethodAndBankPickedInTheListOpenTheCardForm() throws Exception {
        app.perform("pay all ; click Domestic ATM card ; click Vietcombank");
        assertNotNull(app.find("et_card_number"));
        assertTrue(app.shop().results.toString(), app.shop().results.isEmpty());
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }

    @Test
    public void aMethodBelowTheScreenIsScrolledToAndPicked() throws Exception {
        app.perform("pay all 5200000 ; row Installment ; click Visa");
        assertNotNull(app.find("textView_period")); // the installment form
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }

    @Test
    public void aBankPickedInTheListPaysThroughTheBankPageAndBackOnTheCheckoutReturnsToTheCardForm() throws Exception {
        app.perform("pay card 820000 - ; click Techcombank ; type et_card_number 9704070000003213"
                + " ; type et_card_holder_name VU F ; click btn_next ; back");
        assertNotNull(app.find("et_card_number"));
        assertTrue(app.shop().results.toString(), app.shop().results.isEmpty());
        app.perform("; click btn_next ; click Confirm payment ; 3ds approve");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
    }

    @Test
    public void backOnTheListCancels() throws Exception {
        app.perform("pay all back");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=2"));
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }

    @Test
    public void aPaymentAfterTheShopUnregisteredItsListenerOpensAndCancelsAgain() throws Exception {
        app.perform("pay all back");
        // The shop lets its listener go, as a screen does when it is destroyed, then pays again.
        WellarenPaymentSDK.unregisterOnPaymentCompleteListener();
        app.perform("; call pay all ; back");
        assertTrue(app.shop().results.toString(), app.shop().results.size() == 2 && lastResult().contains("resultCode=2"));
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }

    @Test
    public void payWithTheAmountOpensTheListOnTheServersMethodsAndPays() throws Exception {
        // The call takes no listener: the result reaches the shop's, which the SDK holds from the cancelled payment.
        app.perform("pay card back ; call payAmount ; click Domestic ATM card ; click BIDV ; type et_card_number 9704180000001230"
                + " ; type et_card_holder_name NGUYEN VAN A ; click btn_next ; click Confirm payment");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        String last = lastResult();
        assertTrue(last, last.contains("resultCode=0") && last.contains("totalAmount=3514900.0"));
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }
}
