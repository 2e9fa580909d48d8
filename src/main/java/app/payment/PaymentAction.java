package app.payment;

import android.graphics.Bitmap;

import kotlin.Pair;

import mvp.Action;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;

/**
 * Actions of the QR payment screen (QrPaymentPresenter, QrPaymentFragment). QrInfoLoaded,
 * QrCodeReady and OrderInfoLoaded change the state, which is then rendered; the others are one-off
 * effects that only reach the fragment's onAction.
 */
public abstract class PaymentAction implements Action {

    PaymentAction() {
    }

    /**
     * The QR payment info the screen was opened with.
     */
    public static final class QrInfoLoaded extends PaymentAction {
        public final QrPaymentInfo info;

        public QrInfoLoaded(QrPaymentInfo info) {
            this.info = info;
        }

        @Override
        public boolean shouldEmit() {
            return true;
        }
    }

    /**
     * A pre-order and its QR, for one payment system. The bitmap is null when the QR could not be
     * drawn or downloaded, and the value is null when the pre-order has no QR.
     */
    public static final class QrCodeReady extends PaymentAction {
        public final String qrValue;
        public final Bitmap bitmap;
        public final CreatePreOrderResponse response;
        public final PaymentSystemsInfo info;

        public QrCodeReady(String qrValue, Bitmap bitmap, CreatePreOrderResponse response, PaymentSystemsInfo info) {
            this.qrValue = qrValue;
            this.bitmap = bitmap;
            this.response = response;
            this.info = info;
        }

        @Override
        public boolean shouldEmit() {
            return true;
        }
    }

    /**
     * The last polled order info.
     */
    public static final class OrderInfoLoaded extends PaymentAction {
        public final GetOrderInfoResponse response;

        public OrderInfoLoaded(GetOrderInfoResponse response) {
            this.response = response;
        }

        @Override
        public boolean shouldEmit() {
            return true;
        }
    }

    /**
     * Saving the QR needs the storage permission first.
     */
    public static final class RequestStoragePermission extends PaymentAction {
        public static final RequestStoragePermission INSTANCE = new RequestStoragePermission();

        private RequestStoragePermission() {
        }

        @Override
        public boolean shouldEmit() {
            return false;
        }
    }

    /**
     * Outcome of saving the QR to the gallery. The path is empty when the image went through
     * MediaStore or was not saved.
     */
    public static final class SaveImageResult extends PaymentAction {
        public final boolean success;
        public final String path;

        public SaveImageResult(boolean success, String path) {
            this.success = success;
            this.path = path;
        }

        @Override
        public boolean shouldEmit() {
            return false;
        }
    }

    /**
     * The user asked to share the QR.
     */
    public static final class ShareQr extends PaymentAction {
        public static final ShareQr INSTANCE = new ShareQr();

        private ShareQr() {
        }

        @Override
        public boolean shouldEmit() {
            return false;
        }
    }

    /**
     * The app link of a direct app: the pair holds the app code first and the app link second.
     */
    public static final class SubmitPaymentAction extends PaymentAction {
        public final Pair pair;

        public SubmitPaymentAction(Pair pair) {
            this.pair = pair;
        }

        @Override
        public boolean shouldEmit() {
            return false;
        }
    }

    /**
     * The app link request failed.
     */
    public static final class ShowError extends PaymentAction {
        public final Throwable error;

        public ShowError(Throwable error) {
            this.error = error;
        }

        @Override
        public boolean shouldEmit() {
            return false;
        }
    }

    /**
     * The pre-order for a payment system failed: the QR on show is cleared and the error shown.
     */
    public static final class ResetQr extends PaymentAction {
        public final PaymentSystemsInfo info;
        public final Throwable error;

        public ResetQr(PaymentSystemsInfo info, Throwable error) {
            this.info = info;
            this.error = error;
        }

        @Override
        public boolean shouldEmit() {
            return false;
        }
    }
}
