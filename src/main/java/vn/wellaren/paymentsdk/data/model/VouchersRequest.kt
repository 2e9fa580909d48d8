/*
 * Request body for fetching vouchers, serialized by Gson under the given PascalCase names. Every
 * field defaults to null and all but tokenInfo are private, so values are set only through the
 * constructor; it extends BasePaymentRequest.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VouchersRequest(
    @Expose
    @SerializedName("PaymentMethod")
    private val paymentMethod: Int? = null,
    @Expose
    @SerializedName("BankCode")
    private val bankCode: String? = null,
    @Expose
    @SerializedName("OrderCash")
    private val orderCash: Double? = null,
    @Expose
    @SerializedName("Phone")
    private val phone: String? = null,
    @Expose
    @SerializedName("CardNo")
    private val cardNo: String? = null,
    @Expose
    @SerializedName("ShopID")
    private val shopId: Long? = null,
    @Expose
    @SerializedName("TokenizationInfo")
    val tokenInfo: TokenizationInfo? = null
) : BasePaymentRequest()
