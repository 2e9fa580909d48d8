package wellaren.ui.method

import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem
import vn.wellaren.paymentsdk.ui.select.SelectPaymentMethodDialog

/**
 * "Remove" on the confirm dialog of a long-pressed saved card: the card (its Token row's
 * position and the card) goes to the sheet's confirmed removals.
 */
internal class ConfirmClickListener(
    private val dialog: SelectPaymentMethodDialog,
    private val item: Pair<Int, SelectPaymentMethodItem>
) : (Any?) -> Unit {

    override fun invoke(alertDialog: Any?) {
        dialog.tokenLongClickSubject.onNext(item)
    }
}
