/*
 * Wraps the collected list of app and logo pairs in a LoadLogoAction. The list is passed as is, in
 * the order it was collected.
 */
package app.payment.transfer;

import java.util.List;

import paytransfer.PayTransferAction;

public final class ListToLogoAction implements io.reactivex.functions.Function {
    public static final ListToLogoAction instance = new ListToLogoAction();

    @Override
    public Object apply(Object t) {
        List results = (List) t;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(results, "results");
        return new PayTransferAction.LoadLogoAction(results);
    }
}
