/*
 * Predicate that is true once an order-status response reports any status other than PROCESSING.
 * The presenter passes it to takeUntil, which emits that matching response and then ends the
 * 3-second poll.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Predicate;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;

public final class OrderNotProcessingFilter implements Predicate {
    public static final OrderNotProcessingFilter INSTANCE = new OrderNotProcessingFilter();

    public OrderNotProcessingFilter() {
    }

    @Override
    public boolean test(Object obj) {
        GetOrderInfoResponse getOrderInfoResponse = (GetOrderInfoResponse) obj;
        Intrinsics.checkNotNullParameter(getOrderInfoResponse, "response");
        return getOrderInfoResponse.getOrderStatus() != OrderStatus.PROCESSING;
    }
}
