/*
 * Ignores the Boolean it receives apart from a null check and always returns the single OrderFlow
 * action, turning each view event into that one action.
 */
package app.payment.transfer;

import paytransfer.PayTransferAction;

public final class OrderFlowActionMapper implements io.reactivex.functions.Function {
    public static final OrderFlowActionMapper instance = new OrderFlowActionMapper();

    @Override
    public Object apply(Object t) {
        Boolean it = (Boolean) t;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return PayTransferAction.OrderFlow.INSTANCE;
    }
}
