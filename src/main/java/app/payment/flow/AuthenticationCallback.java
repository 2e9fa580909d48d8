/*
 * Callback that asks for payment authentication with a URL, verify data and type.
 */
package app.payment.flow;

import vn.wellaren.paymentsdk.data.model.AuthenticationType;

public interface AuthenticationCallback {

    void requestAuthentication(String callbackUrl, String xmlVerifyData, AuthenticationType authType);
}
