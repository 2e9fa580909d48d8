/*
 * Converts an app-link response into a SubmitPaymentAction that pairs the clicked app's code with
 * the returned link; the presenter builds one per app click, capturing that app.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentAction;
import kotlin.TuplesKt;
import io.reactivex.functions.Function;
import vn.wellaren.paymentsdk.data.model.AppLinkResponse;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class AppLinkMapper implements Function {
    public final SupportedApp app;

    public AppLinkMapper(SupportedApp supportedApp) {
        this.app = supportedApp;
    }

    @Override
    public Object apply(Object obj) {
        AppLinkResponse appLinkResponse = (AppLinkResponse) obj;
        Intrinsics.checkNotNullParameter(appLinkResponse, "response");
        String appCode = this.app.getAppCode();
        String link = appLinkResponse.getAppLinkUrl();
        // A missing link becomes the empty string, so the action's pair always carries a non-null
        // link.
        if (link == null) {
            link = "";
        }
        return new PaymentAction.SubmitPaymentAction(TuplesKt.to(appCode, link));
    }
}
