/*
 * Returns whether the held payment method has supported banks, read each time call runs rather
 * than at construction.
 */
package app.payment2;

import java.util.concurrent.Callable;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class HasSupportedBanksCallable implements Callable {
    public final PaymentMethod method;

    public HasSupportedBanksCallable(PaymentMethod method) {
        this.method = method;
    }

    @Override
    public Object call() {
        return method.getHasSupportedBanks();
    }
}
