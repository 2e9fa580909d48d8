package app.payment.flow;

import app.payment.flow2.VoucherResult;

/**
 * Same mapping as UnknownErrorMapper: every throwable becomes VoucherResult.EmptyResult.
 */
public final class EmptyErrorMapper implements t8.f_2 {
    public static final EmptyErrorMapper INSTANCE = new EmptyErrorMapper();

    public EmptyErrorMapper() {
    }

    @Override
    public Object apply(Object it) {
        a9.m_2.i((Throwable) it, "it");
        return VoucherResult.EmptyResult.INSTANCE;
    }
}
