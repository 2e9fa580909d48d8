package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only installmentPeriod is public; the other fields are set only through the constructor.
 * cashAmount is a non-null Double defaulting to 0.0, so it is always serialized. Null fields are
 * omitted under Gson's default settings.
 */
data class PaymentFeeRequest(
    @Expose
    @SerializedName("BankCode")
    private val bankCode: String? = null /*mã ngân hàng hoặc ví điện tử*/,

    @Expose
    @SerializedName("CardType")
    private val cardType: Int? = null,

    @Expose
    @SerializedName("CashAmount")
    private val cashAmount: Double = 0.toDouble() /** Số tiền cần thanh toán **/,

    @Expose
    @SerializedName("ItemCode")
    private val itemCode: String? = null /** Mã hóa đơn **/,

    @Expose
    @SerializedName("CardNumber")
    private val cardNumber: String? = null /*Số thẻ thanh toán ATM*/,

    @Expose
    @SerializedName("InstallmentPeriod")
    val installmentPeriod: Int? = null /**  Số tháng thanh toán trả góp **/,

    @Expose
    @SerializedName("CardCode")
    private val cardCode: String? = null /**  Mã Loại Thẻ **/,

    @Expose
    @SerializedName("PaymentMethod")
    private val paymentMethod: Int? = null,

    @Expose
    @SerializedName("TransactionType")
    private val transactionType: Int? = null /*Loại giao dịch*/,

    @Expose
    @SerializedName("ShopId")
    private val shopId: Long? = null,

    @Expose
    @SerializedName("TokenType")
    private val tokenType: Int? = null
) : BasePaymentRequest()
