/*
 * Wraps a Throwable in an ErrorOccurred action that carries it unchanged; INSTANCE is a shared
 * stateless instance.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import checkout.CheckoutAction;

import io.reactivex.functions.Function;

public final class ErrorResultMapper implements Function {

    public static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    @Override
    public Object apply(Object value) {
        Throwable throwable = (Throwable) value;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        return new CheckoutAction.ErrorOccurred(throwable);
    }
}
