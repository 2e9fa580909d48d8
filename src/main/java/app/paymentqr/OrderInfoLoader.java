package app.paymentqr;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoRequest;

/**
 * One poll of a QR order: ignores the tick and requests the order info for the order id and the
 * QR's provider code (sent as the reference). A failed request reads as PROCESSING, so polling
 * goes on.
 */
public final class OrderInfoLoader implements Function {
    public final QrOrderInteractor interactor;
    public final String orderId;
    public final String providerCode;

    public OrderInfoLoader(QrOrderInteractor interactor, String orderId, String providerCode) {
        this.interactor = interactor;
        this.orderId = orderId;
        this.providerCode = providerCode;
    }

    @Override
    public Object apply(Object tick) {
        Intrinsics.checkNotNullParameter(tick, "tick");
        GetOrderInfoRequest request = GetOrderInfoRequest.Companion.create(orderId, null, null,
                interactor.transactionType.getValue(), null, null, interactor.paymentOption.getShopId(),
                providerCode, null, null);
        return interactor.paymentRepo.getOrderInfo(request).onErrorReturn(OrderStatusFallback.INSTANCE);
    }
}
