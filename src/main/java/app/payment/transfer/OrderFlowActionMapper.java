package app.payment.transfer;

import paytransfer.PayTransferAction;

/**
 * Any emitted value becomes the single OrderFlow action; the Boolean itself is ignored.
 */
public final class OrderFlowActionMapper implements t8.f_2 {
    public static final OrderFlowActionMapper instance = new OrderFlowActionMapper();

    @Override
    public Object apply(Object t) {
        Boolean it = (Boolean) t;
        a9.m_2.i(it, "it");
        return PayTransferAction.OrderFlow.INSTANCE;
    }
}
