package app.payment.flow;

import app.payment.flow2.VoucherResult;

/**
 * Maps any throwable to VoucherResult.Idle. The throwable itself is not kept.
 */
public final class FallbackErrorMapper implements t8.f_2 {
    public static final FallbackErrorMapper INSTANCE = new FallbackErrorMapper();

    public FallbackErrorMapper() {
    }

    @Override
    public Object apply(Object it) {
        a9.m_2.i((Throwable) it, "it");
        return VoucherResult.Idle.INSTANCE;
    }
}
