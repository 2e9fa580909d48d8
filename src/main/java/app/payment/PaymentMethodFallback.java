/*
 * Turns any error into the payment method given at construction, as an RxJava Function whose
 * Throwable argument must be non-null but is otherwise ignored.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class PaymentMethodFallback implements Function {
    public final PaymentMethod fallbackMethod;

    public PaymentMethodFallback(PaymentMethod fallbackMethod) {
        this.fallbackMethod = fallbackMethod;
    }

    @Override
    public Object apply(Object error) {
        Intrinsics.checkNotNullParameter((Throwable) error, "it");
        return this.fallbackMethod;
    }
}
