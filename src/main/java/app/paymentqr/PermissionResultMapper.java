/*
 * Maps every permission result, true or false, to the single ShareQr action; the Boolean is only
 * null-checked. The presenter feeds these actions in through its permission stream.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentAction;
import io.reactivex.functions.Function;

public final class PermissionResultMapper implements Function {
    public static final PermissionResultMapper INSTANCE = new PermissionResultMapper();

    public PermissionResultMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((Boolean) obj, "it");
        return PaymentAction.ShareQr.INSTANCE;
    }
}
