package app.payment.transfer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.wellaren.example.Launcher;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;

/** Issue 12: paying by bank transfer (J12), through the shop's pay call. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    private final Launcher app = new Launcher();

    @Before
    public void start() throws Exception {
        app.quietMs = 300;
        app.start();
    }

    @After
    public void stop() throws Exception {
        app.stop();
        // The SDK outlives the test in this sandbox, with the time of the last call it debounces.
        WellarenPaymentSDK.Companion.clearInstance();
    }

    /** The view once it is shown: the stand-in and the io threads may take a while on a busy machine. */
    private View shown(String what) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return app.find(what);
            } catch (IllegalArgumentException notYet) {
                if (i == 20) {
                    throw notYet;
                }
                app.perform("; wait 1");
            }
        }
    }

    private String reference() throws InterruptedException {
        app.perform("pay transfer");
        shown("Account number: 21410000123456");
        return "TF" + app.server().lastOrderId().substring(2);
    }

    @Test
    public void aTransferOfTheExactAmountSucceeds() throws Exception {
        String ref = reference();
        ImageView qr = (ImageView) shown("iv_qr");
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        app.perform("; click tv_order_info_state");
        assertNotNull(app.find(ref));

        app.perform("; transfer " + ref + " 3500000");
        assertNotNull(shown("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void aShortTransferIsInsufficientAndPaysTheRestAgain() throws Exception {
        String ref = reference();
        app.perform("; transfer " + ref + " 1000000");
        assertNotNull(shown("Transfer incomplete"));
        assertNotNull(app.find("2.500.000 VND is still to be transferred."));

        app.perform("; click btn_pay_again");
        assertNotNull(shown("Amount: 2.500.000 VND"));
        app.perform("; transfer " + ref + " 2500000");
        assertNotNull(shown("Payment successful"));
        assertTrue(app.shop().results.isEmpty());
        assertTrue(app.errors.isEmpty());
    }
}
