/*
 * Runs the pay-at-store and cash-on-delivery flows from the shop's pay call and checks the result
 * the shop receives.
 */
package payment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/** Paying at a store and cash on delivery, through the shop's pay call. */
public class PreOrderJobsTest extends StartedShop {
    @Test
    public void payAtStoreShowsThePaymentCode() throws Exception {
        app.perform("pay store");
        assertNotNull(app.find("Payment code"));
        // The payment code shown is "PS" followed by the last order id from its third character
        // on, so an id AB123 gives PS123.
        String code = "PS" + app.server().lastOrderId().substring(2);
        assertNotNull(app.find(code));
        app.perform("; click Done");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("paymentCode='" + code + "'"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void cashOnDeliveryReachesTheShopWith10502() throws Exception {
        app.perform("pay cod");
        // Waits at most 20 one-second steps and stops as soon as the shop holds a result. If none
        // arrives, get(0) below fails the test.
        for (int i = 0; i < 20 && app.shop().results.isEmpty(); i++) {
            app.perform("; wait 1");
        }
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("code=10502"));
        assertTrue(app.errors.isEmpty());
    }
}
