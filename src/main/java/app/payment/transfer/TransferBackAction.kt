/*
 * Clears the host PayTransferActivity's backHandler, then triggers onBackPressed, so that press
 * runs with no handler set. The cast throws for any other host.
 */
package app.payment.transfer

import vn.wellaren.paymentsdk.ui.transfer.PayTransferActivity

internal class TransferBackAction(private val fragment: PayTransferFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as PayTransferActivity).also {
            it.backHandler = null
            it.onBackPressed()
        }
    }
}
