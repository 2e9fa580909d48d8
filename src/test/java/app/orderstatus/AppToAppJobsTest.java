package app.orderstatus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.wellaren.example.Launcher;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;

/**
 * Issue 12: paying in another app (J13) and the order-status check when its deep link comes back
 * (J20), through the shop's pay call.
 */
@RunWith(RobolectricTestRunner.class)
public class AppToAppJobsTest {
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

    private boolean showsProgress() {
        try {
            return app.find(ProgressBar.class) != null;
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    /** The customer picks MoMo: the SDK opens its app link; returns the order it pays. */
    private String payInMomo() throws InterruptedException {
        app.perform("pay app");
        shown("MoMo");
        app.perform("; click MoMo");
        // The app link is opened once the progress shown while the SDK asks for it has gone.
        for (int i = 0; i < 20 && showsProgress(); i++) {
            app.perform("; wait 1");
        }
        return app.server().lastOrderId();
    }

    @Test
    public void theDeepLinkOfThePaidOrderShowsItsStatusThenTheResult() throws Exception {
        String order = payInMomo();
        app.perform("; paid ; deeplink wellaren://result?order_no=" + order);
        assertNotNull(shown("Skip"));
        assertNotNull(shown("Payment successful"));
        app.perform("; click Close");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("resultCode=0"));
        assertTrue(app.errors.isEmpty());
    }

    @Test
    public void aDeepLinkOfAnotherOrderIsExpired() throws Exception {
        payInMomo();
        app.perform("; deeplink wellaren://result?order_no=OD9999");
        assertTrue(app.shop().results.toString(), app.shop().results.get(0).contains("expired"));
        assertTrue(app.errors.isEmpty());
    }
}
