/*
 * Turns any error during an image save into a failed SaveImageAction with an empty path, so the
 * save stream emits a result instead of an error.
 */
package app.payment.transfer;

import paytransfer.PayTransferAction;

public final class SaveImageErrorMapper implements io.reactivex.functions.Function {
    public static final SaveImageErrorMapper instance = new SaveImageErrorMapper();

    @Override
    public Object apply(Object o) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) o, "it");
        return new PayTransferAction.SaveImageAction(false, "");
    }
}
