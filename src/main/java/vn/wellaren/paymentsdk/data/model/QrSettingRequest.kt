/*
 * Request body asking for QR payment settings by payment method, checksum and order text; each
 * field defaults to null, so callers may set any subset.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QrSettingRequest(
    @Expose
    @SerializedName("PaymentMethod")
    private val paymentMethod: Int? = null,
    @Expose
    @SerializedName("CheckSum")
    private val checksum: String? = null,
    @Expose
    @SerializedName("OrderInfo")
    private val orderInfo: String? = null,
) : BasePaymentRequest()
