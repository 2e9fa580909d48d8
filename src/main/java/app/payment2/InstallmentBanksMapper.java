/*
 * For installment methods each bank is mapped through InstallmentBankFilter and regathered with
 * toList; other methods pass the list through unchanged.
 */
package app.payment2;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class InstallmentBanksMapper implements io.reactivex.functions.Function {
    public final InstallmentTransformer config;

    public InstallmentBanksMapper(InstallmentTransformer config) {
        this.config = config;
    }

    @Override
    public Object apply(Object o) {
        List banks = (List) o;
        // Both branches return a Single, which flatMap requires.
        return config.method instanceof PaymentMethod.Installment
                ? io.reactivex.Observable.fromIterable(banks).map(new InstallmentBankFilter(this)).toList()
                : io.reactivex.Single.just(banks);
    }
}
