/*
 * Assembles the body of an enrollment payment request from card, contact, fee and order data, plus
 * optional tokenization, authentication, processing, installment and voucher parts. The
 * constructor is private, so the companion's create() is the only way to build one. Each field
 * carries its Gson name.
 */
package vn.wellaren.paymentsdk.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * orderResponse is serialized under the name "OrderInfo", not under its property name.
 */
class EnrollPaymentRequest private constructor(
    @SerializedName("CardInfo")
    @Expose
    val cardInfo: CardInfo,
    @SerializedName("CustomerContact")
    @Expose
    val customerContact: CustomerContact,
    @SerializedName("FeeInfo")
    @Expose
    val feeInfo: FeeInfo,
    @SerializedName("OrderInfo")
    @Expose
    val orderResponse: CreatePreOrderResponse,
    @SerializedName("PaymentMethod")
    @Expose
    val paymentMethod: Int,
    @SerializedName("TransactionType")
    @Expose
    val transactionType: SDKTransactionType = SDKTransactionType.UNKNOWN,
    @SerializedName("TokenizationInfo")
    @Expose
    val tokenInfo: TokenizationInfo? = null,
    @SerializedName("AuthenticationInfo")
    @Expose
    val authentication: AuthenticationInfo? = null,
    @SerializedName("ProcessingInfo")
    @Expose
    val processingInfo: ProcessingInfo? = null,
    @SerializedName("InstallmentInfo")
    @Expose
    val installmentInfo: InstallmentInfo? = null,
    @SerializedName("Voucher")
    @Expose
    val voucher: ReserveVoucherResponse? = null,
) : BasePaymentRequest() {

    companion object {
        /**
         * The arguments are taken in a different order from the constructor and passed on
         * positionally, so any reordering must be done in both places. transactionType has no
         * default here, so callers must always supply it. The optional parts default to null, and
         * under Gson's default settings null fields are left out of the JSON.
         */
        fun create(
            orderResponse: CreatePreOrderResponse,
            paymentMethod: Int,
            feeInfo: FeeInfo,
            cardInfo: CardInfo,
            customerContact: CustomerContact,
            tokenInfo: TokenizationInfo? = null,
            transactionType: SDKTransactionType,
            authentication: AuthenticationInfo? = null,
            processingInfo: ProcessingInfo? = null,
            installmentInfo: InstallmentInfo? = null,
            voucher: ReserveVoucherResponse? = null
        ) =
            EnrollPaymentRequest(
                cardInfo, customerContact, feeInfo, orderResponse,
                paymentMethod, transactionType,
                tokenInfo, authentication, processingInfo, installmentInfo, voucher,
            )
    }
}
