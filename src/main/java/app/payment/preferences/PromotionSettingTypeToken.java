package app.payment.preferences;

import com.google.gson.reflect.TypeToken;

import vn.wellaren.paymentsdk.data.model.PromotionSettingResponse;

/**
 * Subclassing TypeToken captures PromotionSettingResponse as the Type for the promotion key.
 */
public final class PromotionSettingTypeToken extends TypeToken<PromotionSettingResponse> {
}
