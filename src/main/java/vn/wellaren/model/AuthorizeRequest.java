/*
 * Builds the body that Gson writes as {"Authorize": {...}, "RequestData": ...}. The nested
 * Authorize object uses its own annotated CheckSum and MerchantID keys.
 */
package vn.wellaren.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AuthorizeRequest {
    public static final Companion Companion = new Companion(null);

    public AuthorizeRequest(Authorize authorize, String requestData, DefaultConstructorMarker marker) {
        this(authorize, requestData);
    }

    @Expose
    @SerializedName("Authorize")
    public final Authorize authorize;

    @Expose
    @SerializedName("RequestData")
    public final String requestData;

    public AuthorizeRequest(Authorize authorize, String requestData) {
        this.authorize = authorize;
        this.requestData = requestData;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Null-checks both arguments before going through the marker overload, so a request built
         * here always has a non-null authorize and requestData.
         */
        public final AuthorizeRequest create(Authorize authorize, String requestData) {
            Intrinsics.checkNotNullParameter(authorize, "authorize");
            Intrinsics.checkNotNullParameter(requestData, "requestData");
            return new AuthorizeRequest(authorize, requestData, null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
