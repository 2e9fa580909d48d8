/*
 * Joins a promotion setting with the payment method list for the zip in
 * PaymentUseCaseImpl.fetchPromotions, marking which methods support promotions.
 */
package payment2

import payment2.PaymentRepository.PaymentUtilsKt.collectShopPaymentMethods
import io.reactivex.functions.BiFunction
import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse

/**
 * Stores the response first, then copies each method with isSupportPromotion set from the listed shop
 * payment method IDs.
 */
object PromotionCombiner : BiFunction<PromotionSettingResponse?, List<PaymentMethod>, List<PaymentMethod>> {
    override fun apply(
        promotion: PromotionSettingResponse, paymentMethods: List<PaymentMethod>
    ): List<PaymentMethod> {
        WellarenPaymentSDK.coreComponent.apiClient.setPromotionSetting(promotion)
        return paymentMethods.map { method ->
            if (method is PaymentMethod.Token) {
                // A Token method is marked when any collected shop method ID is 2 or 4, whatever
                // its own value; e.g. IDs [4] mark every Token method.
                method.copy(
                    isSupportPromotion = collectShopPaymentMethods(promotion
                        ?.promotions)
                        .any {
                            it == 2
                                    || it == 4
                        })
            } else {
                // Other methods are marked only when their own value is among the IDs, so with IDs
                // [4] a method of value 3 is not marked.
                method.copy(
                    isSupportPromotion = collectShopPaymentMethods(promotion
                        ?.promotions)
                        .contains(method.value)
                )
            }
        }
    }
}
