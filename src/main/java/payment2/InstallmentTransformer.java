/*
 * A SingleTransformer that carries a payment method and a nullable amount. When composed, it
 * flat-maps the upstream bank list through an InstallmentBankMapper, which reads this method back
 * through its parentFilter field, and moves subscription to the io scheduler.
 */
package payment2;

import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

/**
 * Maps each bank through InstallmentBankMapper on the io scheduler.
 */
public final class InstallmentTransformer implements SingleTransformer {
    public final PaymentMethod method;
    public final Double amount;

    public InstallmentTransformer(PaymentMethod method, Double amount) {
        this.method = method;
        this.amount = amount;
    }

    @Override
    public SingleSource apply(Single upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        return upstream.flatMap(new InstallmentBankMapper(this)).subscribeOn(Schedulers.io());
    }
}
