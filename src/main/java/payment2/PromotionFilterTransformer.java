/*
 * Applies promotion handling to a bank-list Single. The transformer acts only when the stored
 * promotion setting has a non-empty rules list and the payment method supports promotions. In that
 * case it collects three code sets from the setting and flat-maps the upstream list through
 * PromotionBankMapper on the io scheduler; otherwise it returns upstream unchanged. The mapper
 * picks a per-bank mapper by method kind, keeps the list for other kinds, or switches to the
 * upstream Single itself when the method's value is not among the shop payment methods.
 */
package payment2;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PromotionSetting;
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse;

/**
 * Applies the promotion checks to the banks returned upstream
 * when promotion rules exist and the payment method supports promotions.
 */
public final class PromotionFilterTransformer implements SingleTransformer {
    public final PaymentUseCaseImpl service;
    public final PaymentMethod method;

    public PromotionFilterTransformer(PaymentUseCaseImpl service, PaymentMethod method) {
        this.service = service;
        this.method = method;
    }

    @Override
    public final SingleSource apply(Single upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        // The setting is read when apply runs, that is when the transformer is composed and not on
        // each subscription, so later preference changes don't reach this chain.
        PromotionSettingResponse response = this.service.paymentPreferences.getPromotionSetting();
        PromotionSetting setting = null;
        PromotionSetting promotions;
        Collection detail;
        if (response != null && (promotions = response.getPromotions()) != null) {
            detail = promotions.getRulesDetail();
        } else {
            detail = null;
        }
        Single result = upstream;
        if (detail != null && !detail.isEmpty() && this.method.isSupportPromotion()) {
            // The sets come from a second read of the preferences. A null response leaves setting
            // null, and each collector then returns an empty set.
            PromotionSettingResponse latestResponse = this.service.paymentPreferences.getPromotionSetting();
            if (latestResponse != null) {
                setting = latestResponse.getPromotions();
            }
            Set allowedPaymentMethods = PaymentRepository.PaymentUtilsKt.collectShopPaymentMethods(setting);
            Set supportedBankCodes = PaymentRepository.PaymentUtilsKt.collectBankCodes(setting);
            Set promotionBankCodes = PaymentRepository.PaymentUtilsKt.collectInstallmentBankCodes(setting);
            result = upstream.flatMap(new PromotionBankMapper(allowedPaymentMethods, supportedBankCodes,
                    promotionBankCodes, upstream)).subscribeOn(Schedulers.io());
        }
        return result;
    }

    /**
     * Picks the per-bank promotion check that fits the payment method;
     * falls back to the original upstream when the method has no promotion rule.
     */
    public final class PromotionBankMapper implements Function {
        public final Set allowedPaymentMethods;
        public final Set supportedBankCodes;
        public final Set promotionBankCodes;
        public final Single upstream;

        public PromotionBankMapper(Set allowedPaymentMethods, Set supportedBankCodes, Set promotionBankCodes,
                                   Single upstream) {
            this.allowedPaymentMethods = allowedPaymentMethods;
            this.supportedBankCodes = supportedBankCodes;
            this.promotionBankCodes = promotionBankCodes;
            this.upstream = upstream;
        }

        @Override
        public Object apply(Object value) {
            List banks = (List) value;
            Intrinsics.checkNotNullParameter(banks, "banks");
            Single mapped;
            // allowedPaymentMethods holds Integers, so the method value matches only when it
            // equals one of them as an Integer.
            if (allowedPaymentMethods.contains(PromotionFilterTransformer.this.method.getValue())) {
                PaymentMethod current = PromotionFilterTransformer.this.method;
                // Card-type methods go through CardPromotionMapper and installments through
                // InstallmentPromotionMapper, one Single per bank gathered with toList;
                // flatMapSingle may emit the results in completion order. Other methods keep the
                // list as received.
                mapped = current instanceof PaymentMethod.Token || current instanceof PaymentMethod.DomesticCard
                        || current instanceof PaymentMethod.InternationalCard
                        ? Observable.fromIterable(banks).flatMapSingle(new CardPromotionMapper(this)).toList()
                        : current instanceof PaymentMethod.Installment
                        ? Observable.fromIterable(banks).flatMapSingle(new InstallmentPromotionMapper(this)).toList()
                        : Single.just(banks);
            } else {
                // Returning upstream makes flatMap subscribe to the original Single a second time,
                // so its work runs again and that result replaces the received list.
                mapped = upstream;
            }
            return mapped;
        }
    }
}
