/*
 * Maps each Boolean from the view's payment state stream to the single TransactionFlow action,
 * ignoring its value; a null value throws.
 */
package app.payment.transfer;

import paytransfer.PayTransferAction;

public final class TransactionFlowActionMapper implements io.reactivex.functions.Function {
    public static final TransactionFlowActionMapper instance = new TransactionFlowActionMapper();

    @Override
    public Object apply(Object t) {
        Boolean it = (Boolean) t;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return PayTransferAction.TransactionFlow.INSTANCE;
    }
}
