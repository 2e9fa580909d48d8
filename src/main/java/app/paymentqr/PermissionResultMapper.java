package app.paymentqr;

import a9.Intrinsics;
import app.payment.PaymentAction;
import t8.Function;

/**
 * Ignores the boolean value; granted and denied both map to PermissionChecked.
 */
public final class PermissionResultMapper implements Function {
    public static final PermissionResultMapper INSTANCE = new PermissionResultMapper();

    public PermissionResultMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.i((Boolean) obj, "it");
        return PaymentAction.PermissionChecked.INSTANCE;
    }
}
