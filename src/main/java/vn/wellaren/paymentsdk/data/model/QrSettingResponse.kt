/*
 * Parsed reply listing payment systems; paymentSystems stays null when the JSON lacks that key.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QrSettingResponse(
    @Expose
    @SerializedName("PaymentSystems")
    val paymentSystems: List<PaymentSystemsInfo>? = null
) : BasePaymentRequest()
