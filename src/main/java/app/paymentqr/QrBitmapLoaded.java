/*
 * Success step of the image-type QR path: the loaded bitmap is paired with the QR value it was
 * loaded from and with the pre-order response and payment system held by the owning QrOrderMapper.
 */
package app.paymentqr;

import android.graphics.Bitmap;
import app.payment.PaymentAction;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

public final class QrBitmapLoaded implements Function {
    public final String qrValue;
    public final QrOrderMapper mapper;

    public QrBitmapLoaded(QrOrderMapper qrOrderMapper, String qrValue) {
        this.mapper = qrOrderMapper;
        this.qrValue = qrValue;
    }

    @Override
    public Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return new PaymentAction.QrCodeReady(this.qrValue, bitmap, this.mapper.response, this.mapper.info);
    }
}
