/*
 * Builds the request body for the order-info endpoint. The constructor is private, so create is
 * the only way to build one. Each field is nullable and marked with Expose and SerializedName, so
 * Gson writes it under the capitalised key shown. The common language, version, os and time fields
 * come from BasePaymentRequest and are read when the object is built.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Asks for an order's status. channel is the payment method type the order was paid with (9 for
 * a bank transfer, which also sends its reference, description and amount). Made with create().
 */
class GetOrderInfoRequest private constructor(
    @Expose @SerializedName("OrderID") private val orderId: String?,
    @Expose @SerializedName("CallbackUrl") private val callbackUrl: String?,
    @Expose @SerializedName("Channel") private val channel: Int?,
    @Expose @SerializedName("TransactionType") private val transactionType: Int?,
    @Expose @SerializedName("BankCode") private val bankCode: String?,
    @Expose @SerializedName("AppCode") private val appCode: String?,
    @Expose @SerializedName("ShopID") private val shopId: Long?,
    @Expose @SerializedName("Reference") private val reference: String?,
    @Expose @SerializedName("Description") private val description: String?,
    @Expose @SerializedName("Amount") private val amount: Double?
) : BasePaymentRequest() {

    companion object {
        /**
         * Only orderId is required and every other field defaults to null, so a caller passes just
         * what its channel needs. For example, a bank transfer would call create(orderId, channel
         * = 9, reference = ..., description = ..., amount = ...).
         */
        fun create(
            orderId: String?,
            callbackUrl: String? = null,
            channel: Int? = null,
            transactionType: Int? = null,
            bankCode: String? = null,
            appCode: String? = null,
            shopId: Long? = null,
            reference: String? = null,
            description: String? = null,
            amount: Double? = null
        ) = GetOrderInfoRequest(
            orderId, callbackUrl, channel, transactionType, bankCode, appCode, shopId,
            reference, description, amount
        )
    }
}
