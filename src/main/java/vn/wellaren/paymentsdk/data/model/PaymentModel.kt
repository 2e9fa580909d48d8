package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the payment-method endpoint: the methods the shop supports and whether the copyright
 * line is hidden.
 */
data class PaymentModel(
    @Expose @SerializedName("SupportMethods") val supportMethods: List<SupportMethod>? = null,
    @Expose @SerializedName("DisableCopyright") val shouldDisableCopyright: Boolean? = null
)
