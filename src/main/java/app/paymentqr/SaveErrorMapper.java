package app.paymentqr;

import a9.Intrinsics;
import app.payment.PaymentAction;
import t8.Function;

/**
 * Any error in the save stream is reported as an unsaved image with an empty path.
 */
public final class SaveErrorMapper implements Function {
    public static final SaveErrorMapper INSTANCE = new SaveErrorMapper();

    public SaveErrorMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.i((Throwable) obj, "it");
        return new PaymentAction.ImageSaved(false, "");
    }
}
