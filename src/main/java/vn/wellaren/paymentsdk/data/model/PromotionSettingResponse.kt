/*
 * Gson model of the promotion settings reply: a PromotionSetting and a PromotionType, each null if
 * absent.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromotionSettingResponse(
    @Expose
    @SerializedName("Promotions")
    val promotions: PromotionSetting? = null,
    @Expose
    @SerializedName("PromotionType")
    val promotionType: PromotionType? = null
)
