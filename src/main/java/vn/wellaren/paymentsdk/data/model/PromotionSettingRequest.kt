/*
 * Request body for promotion settings, adding order info, a checksum, a promotion type and an
 * extra type to BasePaymentRequest. The fields are private, so they are set only through the
 * constructor and sent through Gson.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromotionSettingRequest(
    @Expose
    @SerializedName("OrderInfo")
    private val orderInfo: String? = null,
    @Expose
    @SerializedName("CheckSum")
    private val checkSum: String? = null,
    @Expose
    @SerializedName("PromotionType")
    private val promotionType: PromotionType? = null,
    @Expose
    @SerializedName("PromotionExtraType")
    private val promotionExtraType: PromotionExtraType? = null
) : BasePaymentRequest()
