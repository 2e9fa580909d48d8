package app.payment.transfer;

import paytransfer.PayTransferAction;

/**
 * Any emitted value becomes the single TransactionFlow action; the Boolean itself is ignored.
 */
public final class TransactionFlowActionMapper implements t8.f_2 {
    public static final TransactionFlowActionMapper instance = new TransactionFlowActionMapper();

    @Override
    public Object apply(Object t) {
        Boolean it = (Boolean) t;
        a9.m_2.i(it, "it");
        return PayTransferAction.TransactionFlow.INSTANCE;
    }
}
