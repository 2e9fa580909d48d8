package app.payment.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.wellaren.model.WellarenMerchant;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.AuthenticationType;

/**
 * The bank page hands back to the checkout once it returns to the callback host (a wellaren
 * domain or one of its subdomains) with a response_code; any other page, even one whose host only
 * holds a wellaren domain, or the return without a code, keeps the page open. Only the first return is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewResultClientTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void initialiseSdk() {
        WellarenPaymentSDK.clearInstance();
        WellarenPaymentSDK.initialize(application,
                new WellarenMerchant("M-1", "merchant-secret", "APP", "Shop", false, null));
        // A scale kept from an earlier page is reused, so no script measures this one.
        WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getCheckoutStore()
                .setInitialScale(100f);
    }

    @After
    public void releaseSdk() {
        WellarenPaymentSDK.clearInstance();
    }

    @Test
    public void pageHandsBackOnceItReturnsToTheCallbackHostWithAResponseCode() {
        WebView webView = new WebView(application);
        List<String> results = new ArrayList<>();
        WebViewResultClient client = new WebViewResultClient(webView, new ProgressBar(application),
                AuthenticationType.POST_FORM, (url, xmlVerifyData) -> {
                    results.add(url + "|" + xmlVerifyData);
                    return Unit.INSTANCE;
                });

        client.onPageFinished(webView, "https://acs.bank.example/otp?response_code=00");
        client.onPageFinished(webView, "https://pay.wellaren.vn/callback?status=1");
        client.onPageFinished(webView, "https://wellaren.vn.bank.example/callback?response_code=00");
        assertTrue(results.isEmpty());

        String callback = "https://pay.wellaren.vn/callback?response_code=00&order=1";
        client.onPageFinished(webView, callback);
        client.onPageFinished(webView, "https://pay.wellaren.vn/callback?response_code=01");
        assertEquals(1, results.size());
        assertEquals(callback + "|", results.get(0));
    }
}
