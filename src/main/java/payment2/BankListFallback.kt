/*
 * Maps any error to an empty bank list, closing payWithToken's chain.
 */
package payment2

import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.Bank

object BankListFallback : Function<Throwable, List<Bank>> {
    override fun apply(it: Throwable): List<Bank> {
        return emptyList()
    }
}
