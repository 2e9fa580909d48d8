package app.payment.transfer;

import android.graphics.Bitmap;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

/**
 * Hands the app and its loaded bitmap to M8.r_2.a. SupportedAppErrorMapper passes null in place of
 * the bitmap.
 */
public final class SupportedAppBitmapMapper implements t8.f_2 {
    public final SupportedApp app;

    public SupportedAppBitmapMapper(SupportedApp supportedApplication) {
        super();
        app = supportedApplication;
    }

    @Override
    public Object apply(Object t) {
        Bitmap bitmap = (Bitmap) t;
        a9.m_2.i(bitmap, "bitmap");
        return M8.r_2.a(app, bitmap);
    }
}
