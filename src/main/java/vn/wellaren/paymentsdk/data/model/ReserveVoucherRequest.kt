/*
 * Request body that reserves verified vouchers against an order, with payment method, bank, card
 * number, checksum and optional tokenization data, each sent under its annotated key.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReserveVoucherRequest(
    @Expose
    @SerializedName("OrderInfo")
    private val orderInfo: String? = null,
    @Expose
    @SerializedName("CheckSum")
    private val checkSum: String? = null,
    @Expose
    @SerializedName("CardNo")
    private val cardNo: String? = null,
    @Expose
    @SerializedName("PaymentMethod")
    private val paymentMethod: Int? = null,
    @Expose
    @SerializedName("BankCode")
    private val bankCode: String? = null,
    @Expose
    @SerializedName("TokenizationInfo")
    val tokenInfo: TokenizationInfo? = null,
    @Expose
    @SerializedName("VouchersVerified")
    private val vouchersVerified: List<VerifyVoucherInfo>? = null
) : BasePaymentRequest()
