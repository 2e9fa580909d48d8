/*
 * Hands back the payment method given at construction each time call runs, without copying or
 * checking it.
 */
package app.payment2;

import java.util.concurrent.Callable;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class MethodCallable implements Callable {
    public final PaymentMethod method;

    public MethodCallable(PaymentMethod method) {
        this.method = method;
    }

    @Override
    public Object call() {
        return method;
    }
}
