/*
 * Converts any non-null throwable into VoucherResult.Error; PreOrderActionHandler uses it as the
 * onErrorReturn fallback when confirming the order payment.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;

public final class ThrowableMapper implements io.reactivex.functions.Function {
    public static final ThrowableMapper INSTANCE = new ThrowableMapper();

    public ThrowableMapper() {
    }

    @Override
    public Object apply(Object o) {
        Throwable it = (Throwable) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return new VoucherResult.Error(it);
    }
}
