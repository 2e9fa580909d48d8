/*
 * Wraps each order info response from the poll in an OrderStatusAction and passes the response
 * unchanged. The shared instance has no state, so one object serves every subscription.
 */
package app.payment.transfer;

import paytransfer.PayTransferAction;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;

public final class ResponseToStatusAction implements io.reactivex.functions.Function {
    public static final ResponseToStatusAction instance = new ResponseToStatusAction();

    @Override
    public Object apply(Object o) {
        GetOrderInfoResponse response = (GetOrderInfoResponse) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        return new PayTransferAction.OrderStatusAction(response);
    }
}
