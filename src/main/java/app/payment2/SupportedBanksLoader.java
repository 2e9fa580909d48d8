/*
 * Given a Boolean, either fetches the supported banks for this method and the payment option's
 * item code and transaction type, or emits PaymentState.Empty.
 */
package app.payment2;

import app.payment.state.PaymentState;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.SupportedBankRequest;

public final class SupportedBanksLoader implements io.reactivex.functions.Function {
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
        io.reactivex.Single result;
        // The input must be non-null; unboxing null throws NullPointerException.
        if (isValid) {
            io.reactivex.Single banks = provider.repository.getSupportedBanks(new SupportedBankRequest(
                    Integer.valueOf(method.getType()),
                    provider.paymentOption.getItemCode(),
                    Integer.valueOf(provider.paymentOption.getTransactionType().getValue())));
            // Order matters: installment filtering runs before promotion narrowing, and
            // InstallmentBankListMapper sees the result of both, reading this loader's method to
            // choose fee states.
            result = banks
                    .compose(new InstallmentTransformer(method, amount))
                    .compose(new PromotionTransformer(provider, method))
                    .map(new InstallmentBankListMapper(this));
        } else {
            result = io.reactivex.Single.just(PaymentState.Empty.INSTANCE);
        }
        return result;
    }
}
