/*
 * OkHttp interceptor that checks each response body against its Checksum header before passing the
 * response on. It reads the whole body as text, runs the comparison on a single worker thread and
 * blocks until it finishes, then rebuilds the response with a fresh body holding the same text. A
 * mismatch reaches the caller as UnauthorizedErrorException.
 */
package vn.wellaren.core.service;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import vn.wellaren.model.UnauthorizedErrorException;

@Keep
public final class ResponseInterceptor implements Interceptor {
    public final CountDownLatch countDownLatch = new CountDownLatch(0);
    public final EncryptionService encryptionService;
    /**
     * A single thread, so checks from concurrent requests run one at a time.
     */
    public final ExecutorService executorService;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        String bodyText;
        if (body != null) {
            bodyText = body.string();
        } else {
            bodyText = null;
        }
        // A missing body is checked as the empty string.
        if (bodyText == null) {
            bodyText = "";
        }
        String responseData = bodyText;
        // Compares the body checksum with the "Checksum" header on the worker thread
        Future<?> verification = this.executorService.submit(() -> {
            // areEqual is null-safe: a response without a Checksum header passes only if checksum
            // returns null.
            if (!Intrinsics.areEqual(this.encryptionService.checksum(responseData), response.header("Checksum"))) {
                throw UnauthorizedErrorException.INSTANCE;
            }
            this.countDownLatch.countDown();
            return null;
        });
        try {
            this.countDownLatch.await();
            // get() waits for the check and wraps anything it threw in an ExecutionException,
            // whose cause is rethrown below.
            verification.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        } catch (InterruptedException e) {
            throw rethrow(e);
        }
        Response.Builder newBuilder = response.newBuilder();
        ResponseBody body2 = response.body();
        // A response with no body passes the check on empty text but then fails here with a
        // NullPointerException.
        if (body2 == null) {
            Intrinsics.throwNpe();
        }
        // The original body was consumed above, so it is replaced with a copy of its content
        Response newResponse = newBuilder.body(ResponseBody.create(body2.contentType(), responseData)).build();
        Intrinsics.checkExpressionValueIsNotNull(newResponse, "response.newBuilder()\n  \u2026ta))\n            .build()");
        return newResponse;
    }

    public ResponseInterceptor(EncryptionService encryptionService) {
        Intrinsics.checkParameterIsNotNull(encryptionService, "encryptionService");
        this.encryptionService = encryptionService;
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkExpressionValueIsNotNull(newSingleThreadExecutor, "Executors.newSingleThreadExecutor()");
        this.executorService = newSingleThreadExecutor;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw rethrow(e), so the compiler sees
        // that the branch ends.
        throw (T) thrown;
    }
}
