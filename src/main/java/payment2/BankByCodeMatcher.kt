package payment2

import o8.w_2
import t8.f_2
import vn.wellaren.paymentsdk.data.model.Bank

class BankByCodeMatcher(private val bankCode: String) :
    f_2<List<Bank>, w_2<List<Bank>>> {
    override fun apply(banks: List<Bank>): w_2<List<Bank>> {
        // Matching ignores case, and only the first match is kept. With no match, the whole list
        // is returned.
        val selectedBank = banks.find { each ->
            each.bankCode.equals(bankCode, true)
        }
        return when {
            selectedBank != null -> w_2.l<List<Bank>>(listOf(selectedBank))
            else -> w_2.l<List<Bank>>(banks)
        }
    }
}
