package app.payment2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/**
 * The method list of the host activity (issue 9): a method and its bank picked there open the next
 * screen, and back reaches the shop as cancelled.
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
    public void backOnTheListCancels() throws Exception {
        app.perform("pay all back");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=2"));
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }
}
