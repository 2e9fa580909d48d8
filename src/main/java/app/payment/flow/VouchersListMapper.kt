/*
 * Wraps each voucher list, as is, in a VouchersResult action built from the list alone.
 */
package app.payment.flow

import flow2.PaymentConfirmAction
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.VoucherInfo

object VouchersListMapper : Function<List<VoucherInfo>, Any> {
    override fun apply(it: List<VoucherInfo>): Any = PaymentConfirmAction.VouchersResult(it)
}
