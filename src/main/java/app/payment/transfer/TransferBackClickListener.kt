/*
 * Click-listener form of the same step: the clicked view is ignored, the host
 * PayTransferActivity's backHandler is cleared, and then onBackPressed runs.
 */
package app.payment.transfer

import android.view.View
import vn.wellaren.paymentsdk.ui.transfer.PayTransferActivity

internal class TransferBackClickListener(private val fragment: PayTransferFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as PayTransferActivity).also {
            it.backHandler = null
            it.onBackPressed()
        }
    }
}
