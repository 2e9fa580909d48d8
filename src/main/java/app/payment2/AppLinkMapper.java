/*
 * Maps an app-link response to a PaymentState.AppLink that carries the SupportedApp given at
 * construction. CheckoutPresenter builds one instance for each app selection.
 */
package app.payment2;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.AppLinkResponse;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class AppLinkMapper implements io.reactivex.functions.Function {

    public final SupportedApp app;

    public AppLinkMapper(SupportedApp app) {
        this.app = app;
    }

    @Override
    public Object apply(Object appLinkResponseParam) {
        AppLinkResponse response = (AppLinkResponse) appLinkResponseParam;

        String appLinkUrl = response.getAppLinkUrl();

        // A null link URL becomes an empty string, so AppLink never receives null.
        return new PaymentState.AppLink(app, appLinkUrl != null ? appLinkUrl : "");
    }
}
