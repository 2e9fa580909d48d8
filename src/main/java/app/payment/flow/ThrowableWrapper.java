/*
 * Converts a non-null throwable into VoucherResult.Error, giving the same result as
 * ThrowableMapper, with a different parameter name in the null check.
 */
package app.payment.flow;

import app.payment.flow2.VoucherResult;

public final class ThrowableWrapper implements io.reactivex.functions.Function {
    public static final ThrowableWrapper INSTANCE = new ThrowableWrapper();

    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
        return new VoucherResult.Error(throwable);
    }
}
