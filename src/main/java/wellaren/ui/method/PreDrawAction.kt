package wellaren.ui.method

import androidx.recyclerview.widget.RecyclerView
import vn.wellaren.paymentsdk.ui.select.SelectPaymentMethodDialog
import wellaren.ui.select.SelectAction

/**
 * Runs on the next pre-draw of recyclerView (the method list), once its rows are laid out again:
 * the choice the Rendered action carries is marked (nothing when no method is chosen).
 */
internal class PreDrawAction(
    val recyclerView: RecyclerView,
    private val dialog: SelectPaymentMethodDialog,
    private val action: SelectAction.Rendered
) : Runnable {

    override fun run() {
        if (action.selectedIndex != -1) {
            dialog.updateSelection(action.selectedIndex, action.selectedItemIndex, true)
        }
    }
}
