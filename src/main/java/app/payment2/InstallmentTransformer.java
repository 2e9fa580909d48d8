package app.payment2;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

/**
 * Stores the method and amount so InstallmentBanksMapper can filter installment banks per bank.
 */
public final class InstallmentTransformer implements o8.B_2 {
    public final PaymentMethod method;
    public final Double amount;

    public InstallmentTransformer(PaymentMethod method, Double amount) {
        this.method = method;
        this.amount = amount;
    }

    @Override
    public o8.A_2 apply(o8.w_2 upstream) {
        return upstream.j(new InstallmentBanksMapper(this)).t(J8.a_2.a());
    }
}
