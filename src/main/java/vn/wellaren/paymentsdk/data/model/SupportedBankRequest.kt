/*
 * Request body for a supported-bank query, serialized by Gson under the given keys; each field
 * defaults to null.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupportedBankRequest(
    @SerializedName("PaymentMethod") @Expose
    val paymentMethod: Int? = null,

    @SerializedName("ItemCode") @Expose
    val itemCode: String? = null,

    @SerializedName("TransactionType") @Expose
    val transactionType: Int? = null
) : BasePaymentRequest()
