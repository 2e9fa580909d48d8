package app.payment.transfer;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

/**
 * A failed logo load keeps the app but passes a null bitmap. The error itself is dropped.
 */
public final class SupportedAppErrorMapper implements t8.f_2 {
    public final SupportedApp app;

    public SupportedAppErrorMapper(SupportedApp supportedApplication) {
        super();
        app = supportedApplication;
    }

    @Override
    public Object apply(Object t) {
        a9.m_2.i((Throwable) t, "it");
        return M8.r_2.a(app, null);
    }
}
