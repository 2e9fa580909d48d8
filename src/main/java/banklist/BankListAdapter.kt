package banklist

import android.graphics.Bitmap
import payment.methods.ui.BankAdapter
import vn.wellaren.paymentsdk.data.model.Bank

/**
 * The bank grid of the installment form: each cell a bank with its logo (null until loaded), a tap
 * reporting that pair.
 */
class BankListAdapter(
    numCols: Int,
    horizontal: Boolean,
    banks: List<Pair<Bank, Bitmap?>>,
    onBankClick: (Pair<Bank, Bitmap?>) -> Unit
) : BankAdapter(numCols, horizontal, banks.toMutableList(), { item: Any? ->
    @Suppress("UNCHECKED_CAST")
    onBankClick(item as Pair<Bank, Bitmap?>)
})
