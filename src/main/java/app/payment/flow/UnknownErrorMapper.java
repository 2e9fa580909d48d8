package app.payment.flow;

import app.payment.flow2.VoucherResult;

/**
 * Maps any throwable to VoucherResult.EmptyResult, discarding the throwable.
 */
public final class UnknownErrorMapper implements t8.f_2 {
    public static final UnknownErrorMapper INSTANCE = new UnknownErrorMapper();

    public UnknownErrorMapper() {
    }

    @Override
    public Object apply(Object it) {
        a9.m_2.i((Throwable) it, "it");
        return VoucherResult.EmptyResult.INSTANCE;
    }
}
