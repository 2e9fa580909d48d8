/*
 * Drives ResponseInterceptor with MockWebServer replies whose Checksum header is signed by the
 * same EncryptionService. A matching header lets the body through unchanged, and a mismatching one
 * makes the call throw UnauthorizedErrorException. A fresh client wrapping the interceptor is
 * built for each test, around a server started and shut down per test.
 */
package vn.wellaren.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.wellaren.model.UnauthorizedErrorException;

/**
 * A response is accepted only when its Checksum header is the checksum of its body.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseInterceptorTest {
    private static final String BODY = "{\"ResponseCode\":1,\"Data\":\"ok\"}";

    private final MockWebServer server = new MockWebServer();
    /**
     * One instance both signs the test replies and backs the interceptor, so whether a reply
     * passes depends only on its body and header.
     */
    private final EncryptionService encryptionService = new EncryptionService("merchant-7", "s3cret");
    private OkHttpClient client;

    @Before
    public void start() throws Exception {
        server.start();
        client = new OkHttpClient.Builder().addInterceptor(new ResponseInterceptor(encryptionService)).build();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void matchingChecksumPassesTheBodyOn() throws Exception {
        server.enqueue(new MockResponse().setBody(BODY).setHeader("Checksum", encryptionService.checksum(BODY)));

        try (Response response = client.newCall(new Request.Builder().url(server.url("/order")).build()).execute()) {
            // The body still reads in full after the interceptor has checked it, so the check
            // leaves the body readable for the caller.
            assertEquals(BODY, response.body().string());
        }
    }

    @Test
    public void wrongChecksumIsUnauthorized() {
        // Signing the body plus one trailing space gives the checksum of different text, so a
        // one-character difference is enough to fail.
        server.enqueue(new MockResponse().setBody(BODY).setHeader("Checksum", encryptionService.checksum(BODY + " ")));

        // The exception must come out of execute() itself, raised inside the interceptor chain
        // before any response is returned.
        assertThrows(UnauthorizedErrorException.class,
                () -> client.newCall(new Request.Builder().url(server.url("/order")).build()).execute());
    }
}
