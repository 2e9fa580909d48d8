package app.payment2;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest;

public final class SupportedBanksLoader implements t8.f_2 {
    public final PaymentOptionDataSource provider;
    public final PaymentMethod method;
    public final double amount;

    public SupportedBanksLoader(PaymentOptionDataSource provider, PaymentMethod method, double amount) {
        this.provider = provider;
        this.method = method;
        this.amount = amount;
    }

    @Override
    public Object apply(Object o) {
        Boolean isValid = (Boolean) o;
        o8.w_2 result;
        if (isValid) {
            o8.w_2 banks = provider.repository.getSupportedBanks(new SupportedBankRequest(
                    Integer.valueOf(method.getType()),
                    provider.paymentOption.getItemCode(),
                    Integer.valueOf(provider.paymentOption.getTransactionType().getValue())));
            result = banks
                    .d(new InstallmentTransformer(method, amount))
                    .d(new PromotionTransformer(provider, method))
                    .m(new InstallmentBankListMapper(this));
        } else {
            // Without supported banks no request is made, and the Empty state is emitted.
            result = o8.w_2.l(PaymentState.Empty.INSTANCE);
        }
        return result;
    }
}
