/*
 * Discards the error and returns the shared VoucherResult.EmptyResult instance for any non-null
 * throwable, so every failure maps to one empty result.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;

public final class UnknownErrorMapper implements io.reactivex.functions.Function {
    public static final UnknownErrorMapper INSTANCE = new UnknownErrorMapper();

    public UnknownErrorMapper() {
    }

    @Override
    public Object apply(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) it, "it");
        return VoucherResult.EmptyResult.INSTANCE;
    }
}
