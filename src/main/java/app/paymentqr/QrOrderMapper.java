/*
 * Decides how the QR for a pre-order is produced from the first entry of its supported QR list and
 * wraps the outcome in a QrCodeReady action. One format draws the bitmap synchronously from the
 * value; the other loads the value as an image on the io scheduler, with QrBitmapLoaded and
 * QrBitmapFailed both yielding QrCodeReady. With no usable entry or no QR type, the action has
 * neither value nor bitmap. The typed apply is reached through the untyped Function overload.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import app.payment.PaymentAction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import java.util.List;
import io.reactivex.functions.Function;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.QrFormatType;
import vn.wellaren.paymentsdk.data.model.SupportedQR;

public final class QrOrderMapper implements Function {
    public final QrOrderInteractor interactor;
    public final CreatePreOrderResponse response;
    public final PaymentSystemsInfo info;

    public QrOrderMapper(QrOrderInteractor qrOrderInteractor, CreatePreOrderResponse createPreOrderResponse, PaymentSystemsInfo paymentSystemsInfo) {
        this.interactor = qrOrderInteractor;
        this.response = createPreOrderResponse;
        this.info = paymentSystemsInfo;
    }

    /**
     * When called from createQrOrder, the response parameter and the response field are the same
     * object. The action always carries the field.
     */
    public final SingleSource apply(CreatePreOrderResponse createPreOrderResponse) {
        QrFormatType qrFormatType;
        Intrinsics.checkNotNullParameter(createPreOrderResponse, "response");
        List<SupportedQR> supportedQRs = createPreOrderResponse.getSupportedQRs();
        // Only the first supported QR is looked at; a null list and an empty list both give null
        // here.
        SupportedQR supportedQR = supportedQRs != null ? (SupportedQR) kotlin.collections.CollectionsKt.firstOrNull(supportedQRs) : null;
        if (supportedQR != null) {
            qrFormatType = supportedQR.getQrType();
        } else {
            qrFormatType = null;
        }
        if (qrFormatType != null) {
            // Cases go by enum ordinal, so reordering the QrFormatType constants changes which
            // branch each type takes; any ordinal above 1 falls through to the empty action.
            int ordinal = qrFormatType.ordinal();
            // First QR type: the bitmap is drawn from the value here; second type: the value is an image to load.
            if (ordinal == 0) {
                String qrValue = supportedQR.getQrValue();
                if (qrValue == null) {
                    qrValue = "";
                }
                Bitmap bitmap = this.interactor.qrCodeUseCase.generateQrBitmap(qrValue);
                return Single.just(new PaymentAction.QrCodeReady(qrValue, bitmap, this.response, this.info));
            }
            if (ordinal == 1) {
                String qrValue = supportedQR.getQrValue();
                if (qrValue == null) {
                    qrValue = "";
                }
                // Load errors become a bitmap-less QrCodeReady through QrBitmapFailed, and
                // singleOrError turns the result into the Single that flatMap in createQrOrder
                // expects.
                return this.interactor.imageService.loadImage(qrValue).subscribeOn(Schedulers.io()).map(new QrBitmapLoaded(this, qrValue)).onErrorReturn(new QrBitmapFailed(this, qrValue)).singleOrError();
            }
        }
        return Single.just(new PaymentAction.QrCodeReady(null, null, this.response, this.info));
    }

    @Override
    public Object apply(Object obj) {
        return apply((CreatePreOrderResponse) obj);
    }
}
