/*
 * Exercises WellarenPaymentSDK.pay end to end in Robolectric. Each test starts a
 * StandInPaymentServer, points the SDK at it through a system property, gives the active network a
 * transport, re-initializes the SDK singleton and builds a themed AppCompatActivity as the
 * merchant's screen. Results come back through the listener into two parallel lists, while waitFor
 * pumps the main looper until the expected outcome shows. Teardown clears the singleton and the
 * property so no state reaches the next test.
 */
package vn.wellaren.paymentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import app.payment.navigation.PaymentRoute;
import stubs.StandInPaymentServer;
import vn.wellaren.model.Language;
import vn.wellaren.model.Order;
import vn.wellaren.model.WellarenMerchant;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.ResponseObject;
import vn.wellaren.paymentsdk.data.model.SDKTransactionType;
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity;

/**
 * Starting a payment the way a merchant app does: WellarenPaymentSDK.pay from the merchant's
 * activity, with the merchant's data converted into an Order, against the stand-in payment server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentStartTest {
    private static final String MERCHANT_ID = "M-SHOP";
    private static final String SECRET_KEY = "shop-secret";

    private StandInPaymentServer server;
    private AppCompatActivity shop;
    /**
     * resultCodes and responses are filled together, so index i of each belongs to the same
     * callback.
     */
    private final List<Integer> resultCodes = new ArrayList<>();
    private final List<ResponseObject> responses = new ArrayList<>();
    /** Held here: the SDK keeps its listener weakly. */
    private final OnWellarenPaymentCompleteListener listener = (resultCode, response) -> {
        resultCodes.add(resultCode);
        responses.add(response);
    };

    @Before
    public void start() throws IOException {
        server = new StandInPaymentServer(MERCHANT_ID, SECRET_KEY);
        server.start();
        // The SDK reads this to reach the local server. It is set before initialize and cleared in
        // stop().
        System.setProperty("wellaren.sdk.baseUrl", server.baseUrl());
        Application application = RuntimeEnvironment.getApplication();
        // ConnectivityInterceptor lets requests through only on a network with a transport.
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The merchant's data is the Order itself here.
        WellarenPaymentSDK.clearInstance();
        WellarenPaymentSDK.initialize(application,
                new WellarenMerchant(MERCHANT_ID, SECRET_KEY, "SHOP", "Shop", true, data -> (Order) data));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() creates the activity's views, which depend on the SDK
        // theme.
        controller.get().setTheme(R.style.Theme_WellarenPaymentSDK);
        shop = controller.setup().get();
        // Robolectric's clock starts at 0.1 s; a device has been up longer than the 1.5 s window.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
    }

    @After
    public void stop() throws IOException {
        WellarenPaymentSDK.clearInstance();
        System.clearProperty("wellaren.sdk.baseUrl");
        server.shutdown();
    }

    private Order order(String orderNo, double amount) {
        String info = StandInPaymentServer.orderInfo(orderNo, amount);
        return new Order(info, server.orderChecksum(MERCHANT_ID, info), amount);
    }

    /**
     * Offers exactly one supported method and one bank code. With a single preset method, pay can
     * go straight to that method's screen.
     */
    private static PaymentOption option(int method, String bankCode) {
        return PaymentOption.newBuilder()
                .withLanguage(Language.ENGLISH)
                .withSDKTransactionType(SDKTransactionType.ECOMMERCE)
                .withSupportedPaymentMethods(PaymentMethod.get(method))
                .withBankCode(bankCode)
                .build();
    }

    /** Runs the main looper while the io threads talk to the stand-in, until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Uses a wall-clock deadline of 20 s because the requests run on real background threads.
        // Idling the main looper on each pass lets the results they post reach the main thread.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a message here rather than letting the test continue on a missing result.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private Intent payByCardAndWaitForTheHost() throws InterruptedException {
        WellarenPaymentSDK.pay(shop, order("NO-1", 500_000), option(PaymentMethod.DOMESTIC_CARD_VALUE, "VCB"), listener);
        Intent[] started = new Intent[1];
        // started[0] keeps the intent once seen, because getNextStartedActivity consumes it. The
        // loop also stops on any listener result, so an early failure ends the wait and shows up
        // in the assertion message.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(shop).getNextStartedActivity()) != null
                || !resultCodes.isEmpty());
        // If the listener fired instead of a screen opening, this fails with the received
        // responses in its message.
        assertNotNull("no screen opened, result " + responses, started[0]);
        return started[0];
    }

    @Test
    public void payWithOnePresetMethodOpensTheHostActivityOnItsRoute() throws Exception {
        Intent started = payByCardAndWaitForTheHost();

        assertEquals(WellarenPaymentSDKActivity.class.getName(), started.getComponent().getClassName());
        PaymentRoute route = started.getParcelableExtra(WellarenPaymentSDK.NAVIGATION_OPTION_EXTRA);
        // An internal bank preset: the card form, on the pre-order just made.
        assertTrue(route instanceof PaymentRoute.MethodResponseRoute);
        PaymentRoute.MethodResponseRoute card = (PaymentRoute.MethodResponseRoute) route;
        assertTrue(card.method instanceof PaymentMethod.DomesticCard);
        // The route carries the pre-order the server just created, matched by its order id.
        assertEquals(server.lastOrderId(), card.response.getOrderId());
        // No callback has arrived yet: the payment is still open in the host screen.
        assertTrue(resultCodes.isEmpty());
    }

    @Test
    public void payOnAWiredNetworkOpensTheHostActivity() throws Exception {
        // Replaces the Wi-Fi capabilities set in start() with Ethernet alone, showing that a wired
        // transport is enough for pay to proceed.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wired = ShadowNetworkCapabilities.newInstance();
        shadowOf(wired).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wired);

        assertEquals(WellarenPaymentSDKActivity.class.getName(), payByCardAndWaitForTheHost().getComponent().getClassName());
    }

    @Test
    public void anInstallmentUnderTheBanksMinimumReachesTheListenerAsAParameterError() throws Exception {
        // Visa lends from 3,000,000.
        WellarenPaymentSDK.pay(shop, order("NO-2", 500_000), option(PaymentMethod.INSTALLMENT_VALUE, "VISA"), listener);
        waitFor(() -> !resultCodes.isEmpty());

        // A parameter error still arrives as RESULT_OK; the failure shows only in the response
        // code 10001.
        assertEquals(Integer.valueOf(Activity.RESULT_OK), resultCodes.get(0));
        assertEquals(10001, responses.get(0).getCode());
        // Rejected before any request was made: no screen opened and the server recorded no
        // pre-order.
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertNull("no pre-order", server.lastOrderId());
    }

    @Test
    public void backAtTheHostsRootScreenReachesTheListenerAsCancelled() throws Exception {
        Intent started = payByCardAndWaitForTheHost();
        // Launches the host with the exact intent pay produced, as the system would.
        WellarenPaymentSDKActivity host = Robolectric.buildActivity(WellarenPaymentSDKActivity.class, started).setup().get();

        // Back on the host's first screen ends the whole payment rather than stepping to an
        // earlier screen.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, resultCodes.size());
        // A cancel reports result code 2, which differs from both RESULT_OK (-1) and
        // RESULT_CANCELED (0).
        assertEquals(Integer.valueOf(2), resultCodes.get(0));
        assertTrue(host.isFinishing());
    }

    @Test
    public void aSecondCallWithinOneAndAHalfSecondsIsDropped() throws Exception {
        List<ResponseObject> second = new ArrayList<>();
        // A separate list shows whether the second call's listener ever fired.
        OnWellarenPaymentCompleteListener secondListener = (resultCode, response) -> second.add(response);

        WellarenPaymentSDK.pay(shop, order("NO-4", 500_000), option(PaymentMethod.COD_VALUE, ""), listener);
        WellarenPaymentSDK.pay(shop, order("NO-5", 500_000), option(PaymentMethod.COD_VALUE, ""), secondListener);
        waitFor(() -> !resultCodes.isEmpty());
        // Keeps pumping the looper for 500 ms after the first result, giving a second callback
        // time to land if one were coming.
        long settle = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Cash on delivery finishes at once, with code 10502: the first call only.
        assertEquals(1, resultCodes.size());
        assertEquals(10502, responses.get(0).getCode());
        // The second call, made within the window, never reached its listener.
        assertTrue(second.isEmpty());

        // Once 1.5 s have passed, the next call goes through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_500));
        // A new order number with the second listener; this time the call goes through and the
        // listener fires.
        WellarenPaymentSDK.pay(shop, order("NO-6", 500_000), option(PaymentMethod.COD_VALUE, ""), secondListener);
        waitFor(() -> !second.isEmpty());
        assertEquals(10502, second.get(0).getCode());
    }
}
