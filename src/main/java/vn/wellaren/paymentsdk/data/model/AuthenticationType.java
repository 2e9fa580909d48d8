package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

/**
 * How the bank authentication page is loaded in the WebView. WebPaymentDialogFragment and
 * WebViewResultClient branch on the ordinal, so the declaration order is the branch order:
 * 0 a form with a cookie, 1 a form posted to the cookie URL, 2 the auth URL opened, 3 a form
 * posted with the access token, 4 the same in a sized dialog, 5 a hidden collect-data post.
 * code is the server code that asked for this step (CardErrorMapper: 9028 open form, 9033 OTP by
 * post form, 9027 open URL, 9036 post form by access token, 9035 collect data); it is sent back
 * with the follow-up enroll.
 */
@Keep
public enum AuthenticationType {
    THREE_DOMAINS(9028),
    POST_FORM(9033),
    WEB_OTP(9027),
    POST_FORM_BY_ACCESS_TOKEN(9036),
    POST_FORM_BY_ACCESS_TOKEN_DIALOG(9036),
    COLLECT_DATA(9035);

    public final int code;

    private AuthenticationType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
