/*
 * Wraps any non-null throwable in VoucherResult.WrappedError, so the original error stays
 * available to the result's handler, unlike the mappers that return Idle or EmptyResult.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;

public final class WrappedErrorMapper implements io.reactivex.functions.Function {
    public static final WrappedErrorMapper INSTANCE = new WrappedErrorMapper();

    public WrappedErrorMapper() {
    }

    @Override
    public Object apply(Object o) {
        Throwable it = (Throwable) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return new VoucherResult.WrappedError(it);
    }
}
