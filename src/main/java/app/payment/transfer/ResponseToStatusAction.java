package app.payment.transfer;

import paytransfer.PayTransferAction;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;

/**
 * Wraps every response that reaches it in an OrderStatusAction, with no filtering here.
 */
public final class ResponseToStatusAction implements t8.f_2 {
    public static final ResponseToStatusAction instance = new ResponseToStatusAction();

    @Override
    public Object apply(Object o) {
        GetOrderInfoResponse response = (GetOrderInfoResponse) o;
        a9.m_2.i(response, "response");
        return new PayTransferAction.OrderStatusAction(response);
    }
}
