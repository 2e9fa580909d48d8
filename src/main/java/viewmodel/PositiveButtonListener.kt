package viewmodel

import app.orderstatus.OrderStatusDialog
import vn.wellaren.paymentsdk.data.model.PendingTransaction
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity

/**
 * "Result" on the prompt shown when the customer comes back from a payment page or app without a
 * deep link: the order status of the pending payment is checked, and the status dialog finishes
 * the SDK with what it finds, whether or not the page was the only method.
 */
class PositiveButtonListener(
    private val transaction: PendingTransaction,
    private val activity: WellarenPaymentSDKActivity,
    confirming: Boolean,
    locked: Boolean
) : (Any?) -> Unit {

    override fun invoke(dialog: Any?) {
        OrderStatusDialog(activity, transaction, null).show()
    }
}
