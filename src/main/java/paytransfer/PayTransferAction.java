package paytransfer;

import android.graphics.Bitmap;

import java.util.List;

import mvp.Action;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;

/**
 * Actions of the pay-by-transfer screen (app.payment.transfer.PaymentPresenter). The logos and the
 * transfer QR change the state, which is then rendered; the others are effects that only reach
 * PayTransferFragment.onAction.
 */
public abstract class PayTransferAction implements Action {

    PayTransferAction() {
    }

    @Override
    public boolean shouldEmit() {
        return false;
    }

    /**
     * The logos of the supported bank apps: one Pair of SupportedApp and Bitmap (null when the
     * logo did not load) per app, in the pre-order's order.
     */
    public static final class LoadLogoAction extends PayTransferAction {
        public final List images;

        public LoadLogoAction(List images) {
            this.images = images;
        }

        @Override
        public boolean shouldEmit() {
            return true;
        }
    }

    /**
     * The beneficiary bank's logo, null when it did not load.
     */
    public static final class LoadBankLogoAction extends PayTransferAction {
        public final Bitmap bitmap;

        public LoadBankLogoAction(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public boolean shouldEmit() {
            return true;
        }
    }

    /**
     * The transfer QR, null when its bytes are no image.
     */
    public static final class QRPayAction extends PayTransferAction {
        public final Bitmap bitmap;

        public QRPayAction(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public boolean shouldEmit() {
            return true;
        }
    }

    /**
     * A polled order info, once the order is settled.
     */
    public static final class OrderStatusAction extends PayTransferAction {
        public final GetOrderInfoResponse result;

        public OrderStatusAction(GetOrderInfoResponse result) {
            this.result = result;
        }
    }

    /**
     * Outcome of saving the transfer QR to the gallery. The path is empty on the MediaStore path
     * or when nothing was saved.
     */
    public static final class SaveImageAction extends PayTransferAction {
        public final boolean success;
        public final String path;

        public SaveImageAction(boolean success, String path) {
            this.success = success;
            this.path = path;
        }
    }

    /**
     * Saving needs the storage permission first.
     */
    public static final class RequestPermission extends PayTransferAction {
        public static final RequestPermission INSTANCE = new RequestPermission();

        private RequestPermission() {
        }
    }

    /**
     * The share button was tapped.
     */
    public static final class OrderFlow extends PayTransferAction {
        public static final OrderFlow INSTANCE = new OrderFlow();

        private OrderFlow() {
        }
    }

    /**
     * The transfer guide was tapped.
     */
    public static final class PayClickAction extends PayTransferAction {
        public static final PayClickAction INSTANCE = new PayClickAction();

        private PayClickAction() {
        }
    }

    /**
     * Back was pressed on the transfer screen.
     */
    public static final class TransactionFlow extends PayTransferAction {
        public static final TransactionFlow INSTANCE = new TransactionFlow();

        private TransactionFlow() {
        }
    }
}
