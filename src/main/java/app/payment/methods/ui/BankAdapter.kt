package app.payment.methods.ui

import android.graphics.Bitmap
import vn.wellaren.paymentsdk.data.model.Bank

/**
 * The card form's grid of supported banks, each with its logo. It only shows them: a tap does
 * nothing, since the bank follows from the card number.
 */
class BankAdapter(
    numCols: Int,
    horizontal: Boolean,
    banks: MutableList<Pair<Bank, Bitmap?>>
) : payment.methods.ui.BankAdapter(numCols, horizontal, banks, null)
