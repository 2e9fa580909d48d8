package paytransfer;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.List;

import app.payment.transfer.PaymentResult;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

/**
 * State of the pay-by-transfer screen: the pre-order and method it pays, the amounts of an earlier
 * partial transfer (none on a first transfer), the bank-app logos, the bank logo and the transfer
 * QR.
 */
public final class PayTransferState {
    public static final Companion Companion = new Companion();

    public final CreatePreOrderResponse preOrderResponse;
    public final PaymentMethod paymentMethod;
    /**
     * The amount already received before this transfer (pay again), or null. Polling waits for the
     * received amount to move away from it, and with it the QR is asked from the server for the
     * remaining amount.
     */
    public final Double transferAmount;
    /**
     * The same amount, under the name the back-confirm dialog reads.
     */
    public final Double amount;
    /**
     * The order amount of an earlier partial transfer, or null.
     */
    public final Double orderAmount;
    /**
     * Pairs of SupportedApp and logo Bitmap (or null).
     */
    public final List images;
    /**
     * The same list, under the name the fragment reads.
     */
    public final List items;
    public final Bitmap bankLogo;
    public final Bitmap qrBitmap;
    /**
     * The QR in the frame, under the name the share reads: sharing waits for it.
     */
    public final Bitmap frameBitmap;

    public PayTransferState(CreatePreOrderResponse preOrderResponse, PaymentMethod paymentMethod, Double transferAmount,
                            Double orderAmount, List images, Bitmap bankLogo, Bitmap qrBitmap) {
        this.preOrderResponse = preOrderResponse;
        this.paymentMethod = paymentMethod;
        this.transferAmount = transferAmount;
        this.amount = transferAmount;
        this.orderAmount = orderAmount;
        this.images = images;
        this.items = images;
        this.bankLogo = bankLogo;
        this.qrBitmap = qrBitmap;
        this.frameBitmap = qrBitmap;
    }

    public PayTransferState withImages(List images) {
        return new PayTransferState(preOrderResponse, paymentMethod, transferAmount, orderAmount, images, bankLogo, qrBitmap);
    }

    public PayTransferState withBankLogo(Bitmap bankLogo) {
        return new PayTransferState(preOrderResponse, paymentMethod, transferAmount, orderAmount, images, bankLogo, qrBitmap);
    }

    public PayTransferState withQrBitmap(Bitmap qrBitmap) {
        return new PayTransferState(preOrderResponse, paymentMethod, transferAmount, orderAmount, images, bankLogo, qrBitmap);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The state a transfer screen opens with: its pre-order, method and earlier amounts, no
         * logos and no QR yet. No progress gives an empty state.
         */
        public PayTransferState from(PaymentResult.QRPay progress) {
            if (progress == null) {
                return new PayTransferState(null, null, null, null, Collections.emptyList(), null, null);
            }
            return new PayTransferState(progress.preOrderResponse, progress.method, progress.paidAmount,
                    progress.orderAmount, Collections.emptyList(), null, null);
        }
    }
}
