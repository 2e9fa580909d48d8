/*
 * Fallback when loading the QR image fails: the error is replaced by a QrCodeReady with the raw
 * value but no bitmap, keeping the owning mapper's pre-order response and payment system.
 */
package app.paymentqr;

import app.payment.PaymentAction;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

public final class QrBitmapFailed implements Function {
    public final String qrValue;
    public final QrOrderMapper mapper;

    public QrBitmapFailed(QrOrderMapper qrOrderMapper, String qrValue) {
        this.mapper = qrOrderMapper;
        this.qrValue = qrValue;
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return new PaymentAction.QrCodeReady(this.qrValue, null, this.mapper.response, this.mapper.info);
    }
}
