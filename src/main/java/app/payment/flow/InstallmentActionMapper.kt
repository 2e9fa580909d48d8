/*
 * Turns a number paired with a bank fee into an Installment action, truncating the number to an
 * Int.
 */
package app.payment.flow

import flow2.PaymentConfirmAction
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.BankFee

object InstallmentActionMapper : Function<Pair<Number, BankFee>, Any> {
    override fun apply(it: Pair<Number, BankFee>): Any =
        PaymentConfirmAction.Installment(it.first.toInt(), it.second)
}
