package vn.wellaren.paymentsdk.ui.select;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.wellaren.example.Launcher;

/**
 * The select-method sheet (issue 9): a method and its bank picked there go on to the payment,
 * and closing it without a choice reaches the shop as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMethodJobsTest {
    private final Launcher app = new Launcher();

    @Before
    public void start() throws Exception {
        app.quietMs = 300;
        app.start();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    @Test
    public void aCardMethodAndBankPickedInTheSheetOpenTheCardForm() throws Exception {
        // "wait 2": the SDK drops a payment started within 1.5 s of selectMethod.
        app.perform("selectMethod ; click Domestic ATM card ; click Vietcombank ; wait 2 ; click Next");
        assertNotNull(app.find("et_card_number"));
        assertTrue(app.shop().results.toString(), app.shop().results.isEmpty());
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }

    @Test
    public void closingTheSheetCancels() throws Exception {
        app.perform("selectMethod ; click Done");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=2"));
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }
}
