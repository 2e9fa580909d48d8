/*
 * Wraps each order-status response in PaymentAction.OrderInfoLoaded; the presenter applies it
 * after takeUntil in its polling chain, so every polled response, including the final
 * non-processing one, reaches the store.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentAction;
import io.reactivex.functions.Function;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;

public final class OrderInfoMapper implements Function {
    public static final OrderInfoMapper INSTANCE = new OrderInfoMapper();

    public OrderInfoMapper() {
    }

    @Override
    public Object apply(Object obj) {
        GetOrderInfoResponse getOrderInfoResponse = (GetOrderInfoResponse) obj;
        Intrinsics.checkNotNullParameter(getOrderInfoResponse, "response");
        return new PaymentAction.OrderInfoLoaded(getOrderInfoResponse);
    }
}
