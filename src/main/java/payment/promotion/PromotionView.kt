package payment.promotion

import io.reactivex.Observable
import mvp.BaseView
import vn.wellaren.paymentsdk.data.model.ListVoucherWrapper
import vn.wellaren.paymentsdk.data.model.VoucherInfo

/**
 * The voucher list as VoucherPresenter binds it.
 */
interface PromotionView : BaseView {
    /** A voucher tapped in the list: its detail opens. */
    fun voucherSelected(): Observable<VoucherInfo>

    /** Back from a voucher's detail to the list. */
    fun clearSelectionRequests(): Observable<Boolean>

    /** The order, its vouchers and the applied voucher's code, once the list is shown. */
    fun pageLoaded(): Observable<ListVoucherWrapper>

    /** A code typed in and applied. */
    fun voucherCodeEntered(): Observable<String>

    /** A voucher applied straight from the list. */
    fun voucherDetailRequested(): Observable<VoucherInfo>

    /** The detail's apply / remove button. */
    fun detailToggled(): Observable<Any>

    /** The detail's banner tapped: it is loaded again. */
    fun voucherSwitches(): Observable<VoucherInfo>

    /** Draws a VoucherState. */
    fun render(state: Any?)
}
