package app.payment;

import mvp.Store;
import payment2.PaymentRepository;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;

/**
 * Reducer of the QR payment screen. The info makes the default payment system, with the pre-order
 * that came with it, the one on show. A ready QR caches its pre-order under its payment system and
 * its bitmap under its value, and makes that payment system the one on show. Effects and any other
 * object leave the state as it is.
 */
public final class PaymentReducer implements Store.Reducer {

    @Override
    public Object reduce(Object action, Object state) {
        PaymentState current = (PaymentState) state;
        if (action instanceof PaymentAction.QrInfoLoaded) {
            // The screen opens on the default payment system, whose pre-order came with the info:
            // it is current at once, so polling can start before its QR is drawn.
            QrPaymentInfo info = ((PaymentAction.QrInfoLoaded) action).info;
            if (info == null) {
                return current.withInfo(null);
            }
            PaymentSystemsInfo defaultSystem = PaymentRepository.PaymentUtilsKt.findDefaultSystemsInfo(info.paymentSystemsInfo);
            current.preOrders.put(PaymentState.keyOf(defaultSystem), info.preOrderResponse);
            return current.withInfo(info).withSystemsInfo(defaultSystem);
        }
        if (action instanceof PaymentAction.QrCodeReady) {
            PaymentAction.QrCodeReady ready = (PaymentAction.QrCodeReady) action;
            current.preOrders.put(PaymentState.keyOf(ready.info), ready.response);
            if (ready.qrValue != null && ready.bitmap != null) {
                current.qrCodes.put(ready.qrValue, ready.bitmap);
            }
            return current.withSystemsInfo(ready.info);
        }
        if (action instanceof PaymentAction.OrderInfoLoaded) {
            return current.withOrderInfo(((PaymentAction.OrderInfoLoaded) action).response);
        }
        return current;
    }
}
