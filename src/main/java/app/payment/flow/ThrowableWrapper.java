package app.payment.flow;

import app.payment.flow2.VoucherResult;

/**
 * Same result as ThrowableMapper: the throwable is kept inside VoucherResult.Error.
 */
public final class ThrowableWrapper implements t8.f_2 {
    public static final ThrowableWrapper INSTANCE = new ThrowableWrapper();

    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        a9.m_2.i(throwable, "throwable");
        return new VoucherResult.Error(throwable);
    }
}
