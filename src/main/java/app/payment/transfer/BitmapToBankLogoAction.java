/*
 * Wraps a loaded bitmap in a LoadBankLogoAction. The shared instance holds no state, so one object
 * serves every stream that uses it.
 */
package app.payment.transfer;

import android.graphics.Bitmap;

import paytransfer.PayTransferAction;

public final class BitmapToBankLogoAction implements io.reactivex.functions.Function {
    public static final BitmapToBankLogoAction instance = new BitmapToBankLogoAction();

    @Override
    public Object apply(Object t) {
        Bitmap it = (Bitmap) t;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return new PayTransferAction.LoadBankLogoAction(it);
    }
}
