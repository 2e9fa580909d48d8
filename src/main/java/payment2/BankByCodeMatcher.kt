/*
 * Narrows a bank list to the first bank whose code equals the given code, ignoring case, or emits
 * the list unchanged when none matches; e.g. "abc" matches "ABC".
 */
package payment2

import io.reactivex.Single
import io.reactivex.functions.Function
import vn.wellaren.paymentsdk.data.model.Bank

class BankByCodeMatcher(private val bankCode: String) :
    Function<List<Bank>, Single<List<Bank>>> {
    override fun apply(banks: List<Bank>): Single<List<Bank>> {
        val selectedBank = banks.find { each ->
            each.bankCode.equals(bankCode, true)
        }
        return when {
            selectedBank != null -> Single.just<List<Bank>>(listOf(selectedBank))
            else -> Single.just<List<Bank>>(banks)
        }
    }
}
