/*
 * On any load error, pairs the held app with a null bitmap, so the app still appears in the logo
 * list and keeps its position.
 */
package app.payment.transfer;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class SupportedAppErrorMapper implements io.reactivex.functions.Function {
    public final SupportedApp app;

    public SupportedAppErrorMapper(SupportedApp supportedApplication) {
        super();
        app = supportedApplication;
    }

    @Override
    public Object apply(Object t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) t, "it");
        return kotlin.TuplesKt.to(app, null);
    }
}
