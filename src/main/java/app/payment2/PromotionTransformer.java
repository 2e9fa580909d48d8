package app.payment2;

import java.util.List;
import java.util.Set;

import payment2.PaymentUtils;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PromotionSetting;
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse;

public final class PromotionTransformer implements o8.B_2 {
    public final PaymentOptionDataSource dataSource;
    public final PaymentMethod method;

    public PromotionTransformer(PaymentOptionDataSource dataSource, PaymentMethod method) {
        this.dataSource = dataSource;
        this.method = method;
    }

    @Override
    public final o8.A_2 apply(o8.w_2 upstream) {
        PromotionSettingResponse response = dataSource.preferences.getPromotionResponse();
        if ((response != null ? response.getPromotions() : null) != null && method.isSupportPromotion()) {
            // The cached response is read a second time here, because the first read only decides
            // whether to filter.
            PromotionSettingResponse currentResponse = dataSource.preferences.getPromotionResponse();
            PromotionSetting promotion = currentResponse != null ? currentResponse.getPromotions() : null;
            upstream = upstream.j(new t8.f_2() {
                @Override
                public Object apply(Object o) {
                    List banks = (List) o;
                    o8.w_2 result;
                    // Token and card methods filter by plain bank codes, and installments by
                    // installment bank codes. Every other method keeps the whole list.
                    if (method instanceof PaymentMethod.Token || method instanceof PaymentMethod.DomesticCard
                            || method instanceof PaymentMethod.InternationalCard) {
                        Set bankCodes = PaymentUtils.collectBankCodes(promotion);
                        result = o8.p_2.O(banks).V(new BankCodeFilter(bankCodes)).x0(banks.size());
                    } else if (method instanceof PaymentMethod.Installment) {
                        Set bankCodes = PaymentUtils.collectInstallmentBankCodes(promotion);
                        result = o8.p_2.O(banks).V(new InstallmentBankCodeFilter(bankCodes)).x0(banks.size());
                    } else {
                        result = o8.w_2.l(banks);
                    }
                    return result;
                }
            }).t(J8.a_2.a());
        }
        return upstream;
    }
}
