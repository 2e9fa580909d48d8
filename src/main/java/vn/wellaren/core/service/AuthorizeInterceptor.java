package vn.wellaren.core.service;

import I9.d_2;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;

import vn.wellaren.core.helper.GsonProvider;
import vn.wellaren.model.Authorize;
import vn.wellaren.model.AuthorizeRequest;

import w9.D_2;
import w9.E_2;
import w9.F_2;
import w9.x_2;

/**
 * Interceptor for customizing HTTP request: the body is wrapped together with
 * the authorize data
 */
@Keep
public final class AuthorizeInterceptor implements x_2 {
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
        private String bodyToString(@NonNull E_2 requestBody) {
            d_2 buffer = new d_2();
            try {
                // Writing the body may throw an IOException that is not declared
                if (false) {
                    throw (IOException) null;
                }
                requestBody.h(buffer);
                return buffer.Z0();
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
    public F_2 intercept(@NonNull x_2.a_2 chain) {
        D_2 request = chain.e();

        E_2 body = request.a();
        F_2 response;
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
                D_2.a_2 builder = request.h();
                // The wrapped JSON replaces the original body; the plain body travels inside it as
                // a string, next to the checksum and merchant id.
                E_2 newRequestBody = E_2.d(body.b(), gson.toJson(authorizeRequest));
                response = chain.b(builder.f(newRequestBody).b());
            } else {
                response = chain.b(request);
            }
        } else {
            response = chain.b(request);
        }

        return response;
    }
}
