package viewmodel

import vn.wellaren.paymentsdk.WellarenPaymentSDK
import vn.wellaren.paymentsdk.data.model.ResponseObject
import vn.wellaren.paymentsdk.ui.home.WellarenPaymentSDKActivity

/**
 * "Skip" on the prompt shown when the customer comes back from a payment page or app. When the
 * page or app was the only method (locked), there is no screen to go back to, so the SDK finishes
 * with result code 1 (outcome unknown); otherwise the customer stays on the method list.
 */
class NegativeButtonListener(
    private val activity: WellarenPaymentSDKActivity,
    confirming: Boolean,
    private val locked: Boolean
) : (Any?) -> Unit {

    override fun invoke(dialog: Any?) {
        if (locked) {
            WellarenPaymentSDK.instance.finish(activity, 1, ResponseObject(-1, null, ""))
        }
    }
}
