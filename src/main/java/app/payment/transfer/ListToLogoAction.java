package app.payment.transfer;

import java.util.List;

import paytransfer.PayTransferAction;

/**
 * Wraps the whole collected list of per-app results into a single LoadLogoAction.
 */
public final class ListToLogoAction implements t8.f_2 {
    public static final ListToLogoAction instance = new ListToLogoAction();

    @Override
    public Object apply(Object t) {
        List results = (List) t;
        a9.m_2.i(results, "results");
        return new PayTransferAction.LoadLogoAction(results);
    }
}
