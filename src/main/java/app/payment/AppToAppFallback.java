/*
 * Maps any error to the AppToApp payment method given at construction, as an RxJava Function that
 * ignores the Throwable it receives.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class AppToAppFallback implements Function {
    public final PaymentMethod fallbackMethod;

    public AppToAppFallback(PaymentMethod fallbackMethod) {
        this.fallbackMethod = fallbackMethod;
    }

    @Override
    public Object apply(Object error) {
        Intrinsics.checkNotNullParameter((Throwable) error, "it");
        // The cast throws ClassCastException if the stored method is not a PaymentMethod.AppToApp.
        return (PaymentMethod.AppToApp) this.fallbackMethod;
    }
}
