package payment2

import t8.f_2
import vn.wellaren.paymentsdk.data.model.Bank

/**
 * Maps any error to an empty bank list, discarding the cause.
 */
object BankListFallback : f_2<Throwable, List<Bank>> {
    override fun apply(it: Throwable): List<Bank> {
        return emptyList()
    }
}
