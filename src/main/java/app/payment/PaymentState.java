package app.payment;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.SupportedQR;

/**
 * State of the QR payment screen: the QR payment info it was opened with, the payment system on
 * show, the pre-orders and QR bitmaps made so far and the last polled order info. The two caches
 * are shared by every state of one screen, so going back to a payment system reuses its pre-order
 * and bitmap; the presenter empties them when it is destroyed.
 */
public final class PaymentState {
    public final QrPaymentInfo info;
    /**
     * The same info, under the name the fragment reads.
     */
    public final QrPaymentInfo paymentInfo;
    public final PaymentSystemsInfo systemsInfo;
    /**
     * The same payment system, under the name the fragment reads.
     */
    public final PaymentSystemsInfo paymentSystemsInfo;
    /**
     * Pre-orders by payment system code, "" for a system without one.
     */
    public final Map<String, CreatePreOrderResponse> preOrders;
    /**
     * QR bitmaps by QR value.
     */
    public final Map<String, Bitmap> qrCodes;
    /**
     * The same map, under the name the fragment reads.
     */
    public final Map<String, Bitmap> qrBitmaps;
    public final GetOrderInfoResponse orderInfo;

    public PaymentState(QrPaymentInfo info, PaymentSystemsInfo systemsInfo, Map<String, CreatePreOrderResponse> preOrders,
                        Map<String, Bitmap> qrCodes, GetOrderInfoResponse orderInfo) {
        this.info = info;
        this.paymentInfo = info;
        this.systemsInfo = systemsInfo;
        this.paymentSystemsInfo = systemsInfo;
        this.preOrders = preOrders;
        this.qrCodes = qrCodes;
        this.qrBitmaps = qrCodes;
        this.orderInfo = orderInfo;
    }

    /**
     * The key of a payment system in preOrders.
     */
    public static String keyOf(PaymentSystemsInfo systemsInfo) {
        String code = systemsInfo != null ? systemsInfo.getSystemCode() : null;
        return code == null ? "" : code;
    }

    /**
     * The pre-order of the payment system on show, or null.
     */
    public CreatePreOrderResponse currentPreOrder() {
        return preOrders.get(keyOf(systemsInfo));
    }

    public CreatePreOrderResponse getPreOrderResponse() {
        return currentPreOrder();
    }

    /**
     * The QR on show: the first QR of the current pre-order, or null.
     */
    public SupportedQR currentQr() {
        CreatePreOrderResponse preOrder = currentPreOrder();
        List<SupportedQR> qrs = preOrder != null ? preOrder.getSupportedQRs() : null;
        return qrs == null || qrs.isEmpty() ? null : qrs.get(0);
    }

    public SupportedQR getQr() {
        return currentQr();
    }

    public PaymentState withInfo(QrPaymentInfo info) {
        return new PaymentState(info, systemsInfo, preOrders, qrCodes, orderInfo);
    }

    public PaymentState withSystemsInfo(PaymentSystemsInfo systemsInfo) {
        return new PaymentState(info, systemsInfo, preOrders, qrCodes, orderInfo);
    }

    public PaymentState withOrderInfo(GetOrderInfoResponse orderInfo) {
        return new PaymentState(info, systemsInfo, preOrders, qrCodes, orderInfo);
    }

    public static final class Initial {
        private Initial() {
        }

        /**
         * No info, no payment system, empty caches. The caches take null keys (a tab without a
         * matching payment system looks up null) and are written by the store while the
         * presenter reads them.
         */
        public static PaymentState create() {
            return new PaymentState(null, null, Collections.synchronizedMap(new HashMap<>()),
                    Collections.synchronizedMap(new HashMap<>()), null);
        }
    }
}
