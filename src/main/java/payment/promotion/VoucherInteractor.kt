package payment.promotion

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import vn.wellaren.paymentsdk.data.model.PaymentOption
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * The calls behind the voucher list.
 */
interface VoucherInteractor {
    val paymentRepo: VoucherRepository

    val paymentOption: PaymentOption

    /** Each verified voucher, for the fee of the amount it leaves. */
    val updateFeeIntent: PublishSubject<VerifyVoucherResponse>

    /** The actions of showing a voucher: its banner, once loaded. */
    fun selectVoucher(voucher: VoucherInfo?): Observable<Any>
}
