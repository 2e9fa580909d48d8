package app.payment.transfer;

import paytransfer.PayTransferAction;

/**
 * Any save error becomes a failed SaveImageAction with an empty path.
 */
public final class SaveImageErrorMapper implements t8.f_2 {
    public static final SaveImageErrorMapper instance = new SaveImageErrorMapper();

    @Override
    public Object apply(Object o) {
        a9.m_2.i((Throwable) o, "it");
        return new PayTransferAction.SaveImageAction(false, "");
    }
}
