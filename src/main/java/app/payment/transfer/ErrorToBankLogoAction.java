/*
 * Maps any error from the bank logo load to a LoadBankLogoAction with a null bitmap, so a failed
 * load still yields an action.
 */
package app.payment.transfer;

import paytransfer.PayTransferAction;

public final class ErrorToBankLogoAction implements io.reactivex.functions.Function {
    public static final ErrorToBankLogoAction instance = new ErrorToBankLogoAction();

    @Override
    public Object apply(Object t) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) t, "it");
        return new PayTransferAction.LoadBankLogoAction(null);
    }
}
