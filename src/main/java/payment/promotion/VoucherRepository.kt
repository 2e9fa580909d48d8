/*
 * Exposes the voucher and fee calls of payment3.PaymentRepository with concrete reply types. Each
 * cast checks only that the reply is a Single. The element type is unchecked, so a wrong element
 * surfaces only when a subscriber uses it.
 */
package payment.promotion

import io.reactivex.Single
import payment3.PaymentRepository
import vn.wellaren.paymentsdk.data.model.BankFee
import vn.wellaren.paymentsdk.data.model.PaymentFeeRequest
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VouchersRequest
import vn.wellaren.paymentsdk.data.model.VouchersResponse

/**
 * The payment calls the voucher list makes, with what each one emits.
 */
@Suppress("UNCHECKED_CAST")
class VoucherRepository(private val repository: PaymentRepository) {

    /**
     * VouchersMapper treats a null voucher list in this reply as empty.
     */
    fun getVouchers(request: VouchersRequest): Single<VouchersResponse> =
        repository.getVouchers(request) as Single<VouchersResponse>

    fun verifyVoucher(request: VerifyVoucherRequest): Single<VerifyVoucherResponse> =
        repository.verifyVouchers(request) as Single<VerifyVoucherResponse>

    /**
     * PaymentFeeMapper takes the first fee of this list, so an empty list fails with
     * NoSuchElementException there.
     */
    fun getPaymentFee(request: PaymentFeeRequest): Single<List<BankFee>> =
        repository.getPaymentFee(request) as Single<List<BankFee>>
}
