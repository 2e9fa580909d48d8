package app.paymentqr;

import a9.Intrinsics;
import app.payment.PaymentAction;
import t8.Function;

/**
 * Stateless, so one shared INSTANCE serves every app-link error.
 */
public final class AppLinkErrorMapper implements Function {
    public static final AppLinkErrorMapper INSTANCE = new AppLinkErrorMapper();

    public AppLinkErrorMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.i(th, "error");
        return new PaymentAction.AppLinkError(th);
    }
}
