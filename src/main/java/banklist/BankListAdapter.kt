package banklist

import android.graphics.Bitmap
import payment.methods.ui.BankAdapter
import vn.wellaren.paymentsdk.data.model.Bank

/**
 * The installment form's grid of banks, each with its logo (grey when the amount is outside the
 * bank's installment range). A tap hands the bank and its logo to [onBankClick].
 */
class BankListAdapter(
    numCols: Int,
    horizontal: Boolean,
    banks: List<Pair<Bank, Bitmap?>>,
    onBankClick: (Pair<Bank, Bitmap?>) -> Unit
) : BankAdapter(numCols, horizontal, banks, onBankClick)
