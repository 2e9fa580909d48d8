/*
 * Ignores which error happened and returns the shared VoucherResult.EmptyResult instance for any
 * non-null throwable, so every failure collapses into one empty result.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;

public final class EmptyErrorMapper implements io.reactivex.functions.Function {
    public static final EmptyErrorMapper INSTANCE = new EmptyErrorMapper();

    public EmptyErrorMapper() {
    }

    @Override
    public Object apply(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) it, "it");
        return VoucherResult.EmptyResult.INSTANCE;
    }
}
