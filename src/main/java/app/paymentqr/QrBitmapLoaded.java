package app.paymentqr;

import android.graphics.Bitmap;
import app.payment.PaymentAction;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

/**
 * Success branch of an image load: pairs the loaded bitmap with the QR value, pre-order response
 * and systems info.
 */
public final class QrBitmapLoaded implements Function {
    public final String $qrValue;
    public final QrOrderMapper this$0;

    public QrBitmapLoaded(QrOrderMapper qrOrderMapper, String str) {
        this.this$0 = qrOrderMapper;
        this.$qrValue = str;
    }

    @Override
    public Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return new PaymentAction.QrCodeReady(this.$qrValue, bitmap, this.this$0.$response, this.this$0.$info);
    }
}
