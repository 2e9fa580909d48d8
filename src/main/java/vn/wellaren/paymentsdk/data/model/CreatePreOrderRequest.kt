/*
 * Holds the fields of a pre-order creation request under the JSON keys given by SerializedName, so
 * Gson can serialize it; every field defaults to null.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The first four fields are private, so they can be set only through the constructor, while
 * tokenInfo and paymentSystemsInfo can still be read.
 */
data class CreatePreOrderRequest(
    @SerializedName("BankCode")
    @Expose
    private val bankCode: String? = null,

    @SerializedName("CheckSum")
    @Expose
    private val checksum: String? = null,

    @SerializedName("OrderInfo")
    @Expose
    private val orderInfo: String? = null,

    @SerializedName("PaymentMethod")
    @Expose
    private val paymentMethod: Int? = null,


    @SerializedName("TokenizationInfo")
    @Expose
    val tokenInfo: TokenizationInfo? = null,

    @SerializedName("PaymentSystemsInfo")
    @Expose
    val paymentSystemsInfo: PaymentSystemsInfo? = null,


    ) : BasePaymentRequest()
