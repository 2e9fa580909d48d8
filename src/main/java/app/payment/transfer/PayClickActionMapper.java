/*
 * Turns each Boolean from the view's payment result stream into the single PayClickAction,
 * whatever its value; a null value throws.
 */
package app.payment.transfer;

import paytransfer.PayTransferAction;

public final class PayClickActionMapper implements io.reactivex.functions.Function {
    public static final PayClickActionMapper instance = new PayClickActionMapper();

    @Override
    public Object apply(Object o) {
        Boolean it = (Boolean) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return PayTransferAction.PayClickAction.INSTANCE;
    }
}
