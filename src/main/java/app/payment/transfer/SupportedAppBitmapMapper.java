/*
 * Pairs the held app with the bitmap loaded for it, giving the Pair that the logo list collects; a
 * null bitmap throws instead of producing a pair.
 */
package app.payment.transfer;

import android.graphics.Bitmap;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class SupportedAppBitmapMapper implements io.reactivex.functions.Function {
    public final SupportedApp app;

    public SupportedAppBitmapMapper(SupportedApp supportedApplication) {
        super();
        app = supportedApplication;
    }

    @Override
    public Object apply(Object t) {
        Bitmap bitmap = (Bitmap) t;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return kotlin.TuplesKt.to(app, bitmap);
    }
}
