/*
 * Replaces any error with a synthetic order-info response whose status is PROCESSING and whose
 * other fields are null, so a failed lookup reads like an order still in progress.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;

public final class OrderStatusFallback implements Function {
    public static final OrderStatusFallback INSTANCE = new OrderStatusFallback();

    public OrderStatusFallback() {
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return new GetOrderInfoResponse(OrderStatus.PROCESSING, null, null, null);
    }
}
