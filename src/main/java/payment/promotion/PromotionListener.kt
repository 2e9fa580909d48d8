package payment.promotion

import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * What the voucher list tells the checkout.
 */
interface PromotionListener {
    /** The applied voucher was toggled off. */
    fun onRemoveVoucher()

    /** The vouchers offered for the order were loaded. */
    fun onVouchersLoaded(vouchers: List<VoucherInfo>?)

    /**
     * A voucher was verified: the pair holds the VerifyVoucherResponse and the BankFee for the
     * amount it leaves.
     */
    fun onVoucherVerified(verifiedVoucher: Pair<*, *>)
}
