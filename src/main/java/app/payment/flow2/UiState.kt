package app.payment.flow2

import app.payment.PaymentDetails
import vn.wellaren.core.ext.orZero
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse
import vn.wellaren.paymentsdk.data.model.PaymentResponse
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * The checkout screen's state. Amounts: the order's cash amount, less the first verified
 * voucher's amount, plus the fee of the current bank fee. For example 500000 with a 50000
 * voucher and an 11000 fee is a total of 461000.
 */
data class UiState(
    /** What the checkout pays: method, pre-order, quoted fee, card, contact and token. */
    @JvmField val paymentDetails: PaymentDetails? = null,
    val preOrder: CreatePreOrderResponse? = null,
    /**
     * The fee the payment goes with. It starts as the quoted one and is priced again for a
     * voucher or an installment period.
     */
    val bankFee: BankFee? = null,
    /** Whether the merchant runs promotions on this checkout. */
    val isPromotionSupported: Boolean = false,
    /** The verified voucher, with the order it gives. */
    val verifyResponse: VerifyVoucherResponse? = null,
    /** The vouchers offered for the order (the reducer's VouchersResult keeps them here). */
    val banks: List<VoucherInfo>? = null,
    /** The last enroll reply that asked for a step, which the follow-up enroll is built on. */
    val paymentResponse: PaymentResponse? = null,
    /** The server code of that step. */
    val resultCode: Int? = null,
    val cardInfo: CardInfo? = null,
    val installmentOptions: List<Int>? = null,
    val selectedBank: BankFee? = null,
    val errorMessage: String? = null,
    val customerName: String? = null,
    val customerEmail: String? = null,
    val customerPhone: String? = null
) {
    val vouchers: List<VoucherInfo>? get() = banks

    /** The vouchers the customer can pick from, the ones entered by code included. */
    val selectedVouchers: List<VoucherInfo>? get() = banks

    val verifyVoucherResponse: VerifyVoucherResponse? get() = verifyResponse

    /**
     * The order a verified voucher is reserved on before the enroll: the one the verify answer
     * names, else the checkout's pre-order (verifyvouchers is not told the order).
     */
    val voucherOrder: CreatePreOrderResponse? get() = verifyResponse?.let { it.orderInfo ?: paymentDetails?.preOrderResponse }

    val total: Double get() = paymentAmount()

    val discount: Double get() = discountAmount()

    fun bankFee(): BankFee? = bankFee

    fun paymentAmount(): Double = paymentDetails?.preOrderResponse?.cashAmount.orZero()

    /** Only the first verified voucher counts, as in the fee request. */
    fun discountAmount(): Double = verifyResponse?.verifyVoucherInfo?.firstOrNull()?.amount.orZero()

    fun serviceFee(): Double = bankFee?.feeTotal.orZero()

    fun totalAmount(): Double = paymentAmount() - discountAmount() + serviceFee()

    fun shouldShowPromotion(): Boolean = isPromotionSupported

    companion object {
        @JvmStatic
        fun initial(): UiState = UiState()
    }
}
