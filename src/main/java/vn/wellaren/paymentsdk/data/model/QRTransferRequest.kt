/*
 * Request body for a QR transfer; Gson writes each private field under its annotated key, so
 * orderInfo goes out as "OrderNo".
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QRTransferRequest (
    @Expose
    @SerializedName("PayTransferRefNo")
    private val payTransferRefNo: String? = null,
    @Expose
    @SerializedName("Amount")
    private val amount: Double? = null,
    @Expose
    @SerializedName("OrderNo")
    private val orderInfo: String? = null
): BasePaymentRequest()
