/*
 * Maps every reload signal, true or false, to the single Reload action.
 */
package app.payment.flow

import flow2.PaymentConfirmAction
import io.reactivex.functions.Function

object ReloadActionMapper : Function<Boolean, Any> {
    override fun apply(it: Boolean): Any = PaymentConfirmAction.Reload
}
