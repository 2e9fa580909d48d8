/*
 * Narrows a bank list to promotion banks when a promotion setting is saved and the method supports
 * promotions; otherwise the upstream Single passes through untouched. Token and card methods match
 * banks against codes from collectBankCodes, installment against collectInstallmentBankCodes, and
 * other methods keep their list as it is.
 */
package app.payment2;

import java.util.List;
import java.util.Set;

import payment2.PaymentRepository.PaymentUtilsKt;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PromotionSetting;
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse;

public final class PromotionTransformer implements io.reactivex.SingleTransformer {
    public final PaymentOptionDataSource dataSource;
    public final PaymentMethod method;

    public PromotionTransformer(PaymentOptionDataSource dataSource, PaymentMethod method) {
        this.dataSource = dataSource;
        this.method = method;
    }

    @Override
    public final io.reactivex.SingleSource apply(io.reactivex.Single upstream) {
        // The decision is made once, when compose runs, not per emission, so a setting saved later
        // does not change an already built chain.
        PromotionSettingResponse response = dataSource.preferences.getPromotionSetting();
        if ((response != null ? response.getPromotions() : null) != null && method.isSupportPromotion()) {
            PromotionSettingResponse currentResponse = dataSource.preferences.getPromotionSetting();
            PromotionSetting promotion = currentResponse != null ? currentResponse.getPromotions() : null;
            // Runs on the computation scheduler; each bank goes through the filter map and is
            // regathered with toList, so the count and order of elements are kept.
            upstream = upstream.flatMap(new io.reactivex.functions.Function() {
                @Override
                public Object apply(Object o) {
                    List banks = (List) o;
                    io.reactivex.Single result;
                    if (method instanceof PaymentMethod.Token || method instanceof PaymentMethod.DomesticCard
                            || method instanceof PaymentMethod.InternationalCard) {
                        Set bankCodes = PaymentUtilsKt.collectBankCodes(promotion);
                        result = io.reactivex.Observable.fromIterable(banks).map(new BankCodeFilter(bankCodes)).toList();
                    } else if (method instanceof PaymentMethod.Installment) {
                        Set bankCodes = PaymentUtilsKt.collectInstallmentBankCodes(promotion);
                        result = io.reactivex.Observable.fromIterable(banks).map(new InstallmentBankCodeFilter(bankCodes)).toList();
                    } else {
                        // Other methods still return a Single, as flatMap needs.
                        result = io.reactivex.Single.just(banks);
                    }
                    return result;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
        }
        return upstream;
    }
}
