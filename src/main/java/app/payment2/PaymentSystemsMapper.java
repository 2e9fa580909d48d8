/*
 * Extracts the payment systems from a QR setting response into a PaymentState.PaymentSystemList.
 */
package app.payment2;

import java.util.List;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.QrSettingResponse;

public final class PaymentSystemsMapper implements io.reactivex.functions.Function {
    public static final PaymentSystemsMapper INSTANCE = new PaymentSystemsMapper();

    public final PaymentState.PaymentSystemList toPaymentSystems(QrSettingResponse setting) {
        List<PaymentSystemsInfo> paymentSystems = setting.getPaymentSystems();
        // A response without a payment systems list gives an empty list, so the state never holds
        // null here.
        List list = paymentSystems == null ? kotlin.collections.CollectionsKt.emptyList() : paymentSystems;
        return new PaymentState.PaymentSystemList(list);
    }

    @Override
    public Object apply(Object o) {
        return toPaymentSystems((QrSettingResponse) o);
    }
}
