package app.payment;

import mvp.Store;

/**
 * Reducer of the QR payment screen. A ready QR caches its pre-order under its payment system and
 * its bitmap under its value, and makes that payment system the one on show. Effects and any other
 * object leave the state as it is.
 */
public final class PaymentReducer implements Store.Reducer {

    @Override
    public Object reduce(Object action, Object state) {
        PaymentState current = (PaymentState) state;
        if (action instanceof PaymentAction.QrInfoLoaded) {
            return current.withInfo(((PaymentAction.QrInfoLoaded) action).info);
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
