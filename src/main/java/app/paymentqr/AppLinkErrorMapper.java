/*
 * Turns a failure from the app-link request into a PaymentAction.ShowError carrying that same
 * throwable, so the error reaches the store as an action instead of ending the stream.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentAction;
import io.reactivex.functions.Function;

public final class AppLinkErrorMapper implements Function {
    public static final AppLinkErrorMapper INSTANCE = new AppLinkErrorMapper();

    public AppLinkErrorMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "error");
        return new PaymentAction.ShowError(th);
    }
}
