/*
 * Turns any error into an order info response with status PROCESSING and its other three fields
 * null, so an error mapped through it looks like an order still in progress.
 */
package app.payment.transfer;

import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;

public final class ErrorToProcessingResponse implements io.reactivex.functions.Function {
    public static final ErrorToProcessingResponse instance = new ErrorToProcessingResponse();

    @Override
    public Object apply(Object t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) t, "it");
        return new GetOrderInfoResponse(OrderStatus.PROCESSING, null, null, null);
    }
}
