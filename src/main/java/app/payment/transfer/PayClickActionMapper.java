package app.payment.transfer;

import paytransfer.PayTransferAction;

/**
 * Any emitted value becomes the single PayClickAction; the Boolean itself is ignored.
 */
public final class PayClickActionMapper implements t8.f_2 {
    public static final PayClickActionMapper instance = new PayClickActionMapper();

    @Override
    public Object apply(Object o) {
        Boolean it = (Boolean) o;
        a9.m_2.i(it, "it");
        return PayTransferAction.PayClickAction.INSTANCE;
    }
}
