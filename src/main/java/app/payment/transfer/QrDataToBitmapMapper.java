/*
 * Turns a QR reply from the payment repository into a QRPayAction holding the decoded image.
 */
package app.payment.transfer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import paytransfer.PayTransferAction;
import vn.wellaren.paymentsdk.data.model.QRPay;

public final class QrDataToBitmapMapper implements io.reactivex.functions.Function {
    public static final QrDataToBitmapMapper instance = new QrDataToBitmapMapper();

    @Override
    public Object apply(Object t) {
        QRPay qr = (QRPay) t;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qr, "qr");

        // The QR image arrives as Base64-encoded bytes
        byte[] bytes = Base64.decode(qr.getData(), Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image, so the action can carry a
        // null bitmap. Malformed Base64 makes decode throw IllegalArgumentException, which ends
        // the stream with an error.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new PayTransferAction.QRPayAction(bitmap);
    }
}
