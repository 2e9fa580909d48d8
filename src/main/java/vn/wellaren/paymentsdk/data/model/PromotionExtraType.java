package vn.wellaren.paymentsdk.data.model;

import androidx.annotation.Keep;

/**
 * Extra promotion filter of PromotionSettingRequest. The SDK always leaves it null, so no value is
 * named here.
 */
@Keep
public enum PromotionExtraType {
}
