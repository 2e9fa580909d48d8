/*
 * Pays by bank transfer: reference() starts the payment, waits for the account screen and builds
 * the transfer reference from the order id. The "transfer" steps credit an amount to that
 * reference, and the screens show success or what is still owed.
 */
package app.payment.transfer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/** Paying by bank transfer, through the shop's pay call. */
public class TransferJobsTest extends StartedShop {
    private String reference() throws InterruptedException {
        app.perform("pay transfer");
        app.find("Account number: 21410000123456");
        // The reference is "TF" followed by the order id from its third character on.
        return "TF" + app.server().lastOrderId().substring(2);
    }

    @Test
    public void aTransferOfTheExactAmountSucceeds() throws Exception {
        String ref = reference();
        ImageView qr = (ImageView) app.find("iv_qr");
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        app.perform("; click tv_order_info_state");
        assertNotNull(app.find(ref));

        // Exactly the 3,500,000 ordered, so a single transfer pays in full.
        app.perform("; transfer " + ref + " 3500000");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void aShortTransferIsInsufficientAndPaysTheRestAgain() throws Exception {
        String ref = reference();
        app.perform("; transfer " + ref + " 1000000");
        assertNotNull(app.find("Transfer incomplete"));
        // 3,500,000 less the 1,000,000 received leaves 2,500,000.
        assertNotNull(app.find("2.500.000 VND is still to be transferred."));

        app.perform("; click btn_pay_again");
        assertNotNull(app.find("Amount: 2.500.000 VND"));
        app.perform("; transfer " + ref + " 2500000");
        assertNotNull(app.find("Payment successful"));
        // Close was not pressed after the second transfer, so nothing has been handed to the shop
        // yet.
        assertTrue(app.shop().results.isEmpty());
        assertTrue(app.errors.isEmpty());
    }
}
