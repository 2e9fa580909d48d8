package app.payment.transfer;

import paytransfer.PayTransferAction;

/**
 * Any load error becomes a LoadBankLogoAction without a bitmap instead of a failure.
 */
public final class ErrorToBankLogoAction implements t8.f_2 {
    public static final ErrorToBankLogoAction instance = new ErrorToBankLogoAction();

    @Override
    public Object apply(Object t) {
        a9.m_2.i((Throwable) t, "it");
        return new PayTransferAction.LoadBankLogoAction(null);
    }
}
