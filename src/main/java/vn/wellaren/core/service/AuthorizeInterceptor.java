package vn.wellaren.core.service;

import okio.Buffer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;

import vn.wellaren.core.helper.GsonProvider;
import vn.wellaren.model.Authorize;
import vn.wellaren.model.AuthorizeRequest;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Interceptor for customizing HTTP request: the body is wrapped together with
 * the authorize data
 */
@Keep
public final class AuthorizeInterceptor implements Interceptor {
    @NonNull
    public static final Companion companion = new Companion();

    @NonNull
    public final EncryptionService encryptionService;

    @NonNull
    public final Gson gson;

    public final static class Companion {
        public Companion() {
        }

        @NonNull
        private String bodyToString(@NonNull RequestBody requestBody) {
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            } catch (IOException e) {
                // A body that cannot be written yields the empty string instead of an exception.
                return "";
            } finally {
                buffer.close();
            }
        }
    }

    /**
     * Default constructor for constructing the instance of {@link AuthorizeInterceptor}
     *
     * @param encryptionService This service helps to provide necessary authorize parameters
     */
    public AuthorizeInterceptor(@NonNull EncryptionService encryptionService) {
        this.encryptionService = encryptionService;
        this.gson = GsonProvider.Companion.getInstance();
    }

    /**
     * Intercept the request and wrap its body with the authorize data
     *
     * @param chain used to proceed the request
     *
     * @return the response server returned
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody body = request.body();
        Response response;
        // Requests without a body pass through unchanged.
        if (body != null) {
            String strPlainBody = companion.bodyToString(body);
            // The checksum is taken over exactly the text that is sent inside the wrapper, so both
            // must come from this one string.
            String checksum = encryptionService.checksum(strPlainBody);

            // An empty checksum sends the original request as is, without the authorize wrapper.
            if (checksum.length() > 0) {
                Authorize authorize = Authorize.Companion.create(
                        checksum,
                        encryptionService.getMerchantId()
                );
                AuthorizeRequest authorizeRequest = AuthorizeRequest.Companion.create(
                        authorize,
                        strPlainBody
                );
                Request.Builder builder = request.newBuilder();
                // The wrapped JSON replaces the original body; the plain body travels inside it as
                // a string, next to the checksum and merchant id.
                RequestBody newRequestBody = RequestBody.create(body.contentType(), gson.toJson(authorizeRequest));
                response = chain.proceed(builder.post(newRequestBody).build());
            } else {
                response = chain.proceed(request);
            }
        } else {
            response = chain.proceed(request);
        }

        return response;
    }
}
