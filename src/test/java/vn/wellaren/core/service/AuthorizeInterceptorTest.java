/*
 * Checks AuthorizeInterceptor through a real OkHttp call to a MockWebServer. The client posts a
 * plain JSON body, and the server records what actually arrived. The test parses that with Gson
 * and compares its RequestData and Authorize fields with an HMAC computed independently here. The
 * server is started before and shut down after each test, so no queued reply or recorded request
 * carries over.
 */
package vn.wellaren.core.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request body goes to the server wrapped with the merchant id and the HMAC-SHA256 checksum of
 * the plain body, keyed by "secret:PLACEHOLDER:merchant".
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeInterceptorTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void bodyIsWrappedWithMerchantIdAndChecksum() throws Exception {
        String plainBody = "{\"OrderID\":\"A-1\",\"Amount\":150000}";
        EncryptionService encryptionService = new EncryptionService("merchant-7", "s3cret");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthorizeInterceptor(encryptionService))
                .build();
        // Queues a reply so the single call can complete; its content is never checked.
        server.enqueue(new MockResponse().setBody("{}"));

        // The response is closed at once; only the request the server recorded matters.
        client.newCall(new Request.Builder()
                .url(server.url("/pay"))
                .post(RequestBody.create(MediaType.parse("application/json"), plainBody))
                .build()).execute().close();

        // takeRequest returns the request as it reached the server, after the interceptor rewrote
        // the body.
        RecordedRequest recorded = server.takeRequest();
        JsonObject sent = JsonParser.parseString(recorded.getBody().readUtf8()).getAsJsonObject();
        JsonObject authorize = sent.getAsJsonObject("Authorize");
        // RequestData carries the plain body as a JSON string, character for character.
        // getAsString would throw if it were a nested object.
        assertEquals(plainBody, sent.get("RequestData").getAsString());
        assertEquals("merchant-7", authorize.get("MerchantID").getAsString());
        // The expected key joins the secret, a fixed middle part and the merchant id with colons.
        // A checksum over the wrapped body, or under any other key, would not match.
        assertEquals(hmacSha256("s3cret:PLACEHOLDER:merchant-7", plainBody), authorize.get("CheckSum").getAsString());
    }

    /**
     * Computes HMAC-SHA256 over the UTF-8 bytes of data and returns it in standard padded Base64.
     * For example, the 32 MAC bytes become 44 characters.
     */
    static String hmacSha256(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
