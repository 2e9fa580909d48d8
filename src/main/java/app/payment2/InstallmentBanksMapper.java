package app.payment2;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class InstallmentBanksMapper implements t8.f_2 {
    public final InstallmentTransformer config;

    public InstallmentBanksMapper(InstallmentTransformer config) {
        this.config = config;
    }

    @Override
    public Object apply(Object o) {
        List banks = (List) o;
        return config.method instanceof PaymentMethod.Installment
                ? o8.p_2.O(banks).V(new InstallmentBankFilter(this)).x0(banks.size())
                : o8.w_2.l(banks);
    }
}
