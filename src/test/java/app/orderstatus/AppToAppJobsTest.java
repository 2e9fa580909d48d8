package app.orderstatus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;

import vn.wellaren.example.StartedShop;

/**
 * Paying in another app and the order-status check when its deep link comes back, through the
 * shop's pay call.
 */
public class AppToAppJobsTest extends StartedShop {

    /** The customer picks MoMo: the SDK opens its app link; returns the order it pays. */
    private String payInMomo() throws InterruptedException {
        app.perform("pay app");
        app.perform("; click MoMo");
        return app.server().lastOrderId();
    }

    @Test
    public void theDeepLinkOfThePaidOrderShowsItsStatusThenTheResult() throws Exception {
        String order = payInMomo();
        app.perform("; paid ; deeplink wellaren://result?order_no=" + order);
        assertNotNull(app.find("Skip"));
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void theDeepLinkOpensTheSdkAgainWhenItsScreenWasClosedAndShowsThePaidOrder() throws Exception {
        String order = payInMomo();
        // While the customer pays in the app, the system closes the SDK's screen.
        Context screen = app.find("imgLogo").getContext();
        while (!(screen instanceof Activity)) {
            screen = ((ContextWrapper) screen).getBaseContext();
        }
        ((Activity) screen).finish();
        app.perform("; paid ; deeplink wellaren://result?order_no=" + order);
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.toString(), app.errors.isEmpty());
    }

    @Test
    public void aDeepLinkOfAnotherOrderIsExpired() throws Exception {
        payInMomo();
        app.perform("; deeplink wellaren://result?order_no=OD9999");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("expired"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void payWithAppOpensTheShopsAppAndTheCheckedOrderReachesTheShop() throws Exception {
        // payWithApp takes no listener: the shop's is the one the SDK holds from the cancelled payment.
        app.perform("pay card back ; call payWithApp MOMO ; paid ; click Check result");
        assertNotNull(app.find("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.outside.toString(), app.outside.get(0).getDataString().startsWith("momo://pay"));
        String last = lastResult();
        assertTrue(last, last.contains("resultCode=0") && last.contains("paymentMethod=128"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void payWithAppForAnAppTheServerDoesNotListIsAParameterError() throws Exception {
        app.perform("pay card back ; call payWithApp VIETTELPAY ; wait 1");
        String last = lastResult();
        assertTrue(last, last.contains("resultCode=-1") && last.contains("code=10001"));
    }
}
