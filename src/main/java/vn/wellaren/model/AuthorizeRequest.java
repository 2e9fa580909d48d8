package vn.wellaren.model;

import a9.g_2;
import a9.m_2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request envelope: Gson writes the nested Authorize object under "Authorize" and the payload
 * string under "RequestData".
 */
public final class AuthorizeRequest {
    public static final Companion Companion = new Companion(null);

    public AuthorizeRequest(Authorize authorize, String requestData, g_2 marker) {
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
         * Factory for new instances; the null marker it passes is ignored by the three-argument
         * constructor.
         */
        public final AuthorizeRequest create(Authorize authorize, String requestData) {
            m_2.i(authorize, "authorize");
            m_2.i(requestData, "requestData");
            return new AuthorizeRequest(authorize, requestData, null);
        }

        public Companion(g_2 marker) {
            this();
        }
    }

}
