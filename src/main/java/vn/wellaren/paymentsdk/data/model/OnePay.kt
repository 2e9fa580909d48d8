package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "AuthUrL" key must match the JSON casing exactly. Every field is private and defaults to
 * null.
 */
data class OnePay(
    @Expose
    @SerializedName("AuthUrL")
    private val authUrl: String? = null /*Link chuyển hướng đến cổng thanh toán OnePay*/,

    @Expose
    @SerializedName("PaymentType")
    private val onePayPaymentType: Int? = null,

    @Expose
    @SerializedName("ResponseCode")
    private val responseCode: Int? = null,

    @Expose
    @SerializedName("VoucherNo")
    private val voucherNo: String? = null /*Mã giao dịch OnePay cấp khi khởi tạo phiên thanh toán*/
)
