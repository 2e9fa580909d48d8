/*
 * Wraps a loaded token or app logo bitmap in an Optional, matching the element type of bank logos
 * and failed loads.
 */
package app.payment2;

import android.graphics.Bitmap;

import vn.wellaren.core.ext.CommonExtKt;

public final class BitmapToOptionalMapper implements io.reactivex.functions.Function {
    public static final BitmapToOptionalMapper INSTANCE = new BitmapToOptionalMapper();

    @Override
    public Object apply(Object o) {
        Bitmap bitmap = (Bitmap) o;
        return CommonExtKt.asOptional(bitmap);
    }
}
