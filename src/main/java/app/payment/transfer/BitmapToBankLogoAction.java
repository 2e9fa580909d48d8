package app.payment.transfer;

import android.graphics.Bitmap;

import paytransfer.PayTransferAction;

/**
 * Wraps a loaded bank logo bitmap. ErrorToBankLogoAction sends null in its place.
 */
public final class BitmapToBankLogoAction implements t8.f_2 {
    public static final BitmapToBankLogoAction instance = new BitmapToBankLogoAction();

    @Override
    public Object apply(Object t) {
        Bitmap it = (Bitmap) t;
        a9.m_2.i(it, "it");
        return new PayTransferAction.LoadBankLogoAction(it);
    }
}
