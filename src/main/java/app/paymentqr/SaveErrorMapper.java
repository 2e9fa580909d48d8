/*
 * Turns any error on the save stream into a failed SaveImageResult with an empty path, the same
 * result given when the image write itself throws.
 */
package app.paymentqr;

import kotlin.jvm.internal.Intrinsics;
import app.payment.PaymentAction;
import io.reactivex.functions.Function;

public final class SaveErrorMapper implements Function {
    public static final SaveErrorMapper INSTANCE = new SaveErrorMapper();

    public SaveErrorMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return new PaymentAction.SaveImageResult(false, "");
    }
}
