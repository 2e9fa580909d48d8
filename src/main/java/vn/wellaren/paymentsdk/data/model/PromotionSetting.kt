/*
 * Gson model of one promotion configuration: its code, configuration name and list of rule
 * details, each null when its key is absent.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromotionSetting(
    @Expose
    @SerializedName("PromotionCode")
    val promotionCode: String? = null,
    @Expose
    @SerializedName("PromotionConfigName")
    val promotionConfigName: String? = null,
    @Expose
    @SerializedName("RulesDetail")
    val rulesDetail: List<PromotionSettingDetail>? = null
)
