/*
 * Replaces any non-null throwable with the shared VoucherResult.Idle instance, dropping the error
 * details so the flow falls back to its idle result.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;

public final class FallbackErrorMapper implements io.reactivex.functions.Function {
    public static final FallbackErrorMapper INSTANCE = new FallbackErrorMapper();

    public FallbackErrorMapper() {
    }

    @Override
    public Object apply(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) it, "it");
        return VoucherResult.Idle.INSTANCE;
    }
}
