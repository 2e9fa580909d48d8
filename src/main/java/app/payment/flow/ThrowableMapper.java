package app.payment.flow;

import app.payment.flow2.VoucherResult;

/**
 * Wraps the throwable in VoucherResult.Error so it stays available downstream.
 */
public final class ThrowableMapper implements t8.f_2 {
    public static final ThrowableMapper INSTANCE = new ThrowableMapper();

    public ThrowableMapper() {
    }

    @Override
    public Object apply(Object o) {
        Throwable it = (Throwable) o;
        a9.m_2.i(it, "it");
        return new VoucherResult.Error(it);
    }
}
