package vn.wellaren.paymentsdk.ui.select;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/**
 * The select-method sheet: a method and its bank picked there go on to the payment,
 * and closing it without a choice reaches the shop as cancelled.
 */
public class SelectMethodJobsTest extends StartedShop {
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

    @Test
    public void openPaymentOffersTheServersMethodsAndPaysByQr() throws Exception {
        // The request sets no language: the sheet is in Vietnamese ("Mã QR", QR code).
        app.perform("openPayment ; click Mã QR ; click Next ; paid");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        String last = lastResult();
        assertTrue(last, last.contains("resultCode=0"));
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }
}
