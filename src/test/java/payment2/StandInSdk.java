package payment2;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.StandInPaymentServer;
import vn.wellaren.model.Language;
import vn.wellaren.model.Order;
import vn.wellaren.model.WellarenMerchant;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.PaymentOption;

/**
 * The SDK initialised for a merchant whose payment server is the stand-in of stubs/, reached
 * through the setting wellaren.sdk.baseUrl, with a payment option for USER_ID. The calls go
 * through the real client that CoreComponent builds (interceptors, Retrofit, repositories).
 */
public final class StandInSdk {
    public static final String MERCHANT_ID = "M-STANDIN";
    public static final String SECRET_KEY = "stand-in-secret";
    public static final String USER_ID = "user-1";

    public final Application application = RuntimeEnvironment.getApplication();
    public final StandInPaymentServer server = new StandInPaymentServer(MERCHANT_ID, SECRET_KEY);

    public StandInSdk() throws IOException {
        server.start();
        System.setProperty("wellaren.sdk.baseUrl", server.baseUrl());
        // ConnectivityInterceptor lets requests through only on a network with a transport.
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        WellarenPaymentSDK.clearInstance();
        WellarenPaymentSDK.initialize(application, merchant(SECRET_KEY));
        core().getApiClient().setPaymentOption(PaymentOption.newBuilder()
                .withUserId(USER_ID).withLanguage(Language.ENGLISH).build());
    }

    public static WellarenMerchant merchant(String secretKey) {
        return new WellarenMerchant(MERCHANT_ID, secretKey, "STANDIN", "Stand-in shop", true, null);
    }

    public ServiceLocator core() {
        return WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease();
    }

    /** What the SDK calls its interactor. */
    public PaymentRepository interactor() {
        return WellarenPaymentSDK.getInstance().getInteractor();
    }

    /** The repository over the 16 endpoints. */
    public payment3.PaymentRepository repository() {
        return core().getSessionStore();
    }

    /** An order of the merchant, signed as the merchant's server signs it. */
    public Order order(String orderNo, double amount) {
        String info = StandInPaymentServer.orderInfo(orderNo, amount);
        return new Order(info, server.orderChecksum(MERCHANT_ID, info), amount);
    }

    public void close() throws IOException {
        WellarenPaymentSDK.clearInstance();
        System.clearProperty("wellaren.sdk.baseUrl");
        server.shutdown();
    }

    public static <T> T await(Single<T> single) {
        return single.timeout(30, TimeUnit.SECONDS).blockingGet();
    }

    /** The error a call ends with. */
    public static Throwable error(Single<?> single) throws InterruptedException {
        TestObserver<?> observer = single.test();
        assertTrue("no answer in time", observer.awaitTerminalEvent(30, TimeUnit.SECONDS));
        observer.assertNoValues();
        return observer.errors().get(0);
    }
}
