/*
 * Builds the JSON body of a voucher verification request on top of the fields inherited from
 * BasePaymentRequest; vouchers can list several voucher entries alongside the single voucherCode.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Most properties are private, so callers can only set them through the constructor, while
 * paymentMethod, orderCash and tokenInfo stay readable; under Gson's default settings, null values
 * are left out of the JSON.
 */
data class VerifyVoucherRequest(
    @Expose
    @SerializedName("PromotionType")
    private val promotionType: PromotionType? = null,
    @Expose
    @SerializedName("VoucherCode")
    private val voucherCode: String? = null,
    @Expose
    @SerializedName("PaymentMethod")
    val paymentMethod: Int? = null,
    @Expose
    @SerializedName("BankCode")
    private val bankCode: String? = null,
    @Expose
    @SerializedName("OrderCash")
    val orderCash: Double? = null,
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
    val tokenInfo: TokenizationInfo? = null,
    @Expose
    @SerializedName("Vouchers")
    private val vouchers: List<VoucherInfo>? = null
): BasePaymentRequest()
