/*
 * Holds the payment method and amount for the installment step and flatMaps the bank list through
 * InstallmentBanksMapper, subscribing upstream on the computation scheduler.
 */
package app.payment2;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class InstallmentTransformer implements io.reactivex.SingleTransformer {
    public final PaymentMethod method;
    public final Double amount;

    public InstallmentTransformer(PaymentMethod method, Double amount) {
        this.method = method;
        this.amount = amount;
    }

    @Override
    public io.reactivex.SingleSource apply(io.reactivex.Single upstream) {
        return upstream.flatMap(new InstallmentBanksMapper(this)).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
    }
}
