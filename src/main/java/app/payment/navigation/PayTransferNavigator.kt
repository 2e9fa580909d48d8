/*
 * Implements ResultCallback for PayTransferActivity by swapping the fragment in its
 * fragmentContainer, or by starting a share intent. Each fragment callback packs its argument into
 * a bundle under a fixed key that the receiving fragment must read. Every swap passes false, so
 * none of these screens is put on the back stack.
 */
package app.payment.navigation

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.payment.PaymentResult
import app.payment.result.PaymentResultFragment
import app.payment.transfer.PayTransferFragment
import app.payment.transfer.PaymentResultFragment as TransferResultFragment
import app.payment.transfer.PaymentResult as TransferState
import vn.wellaren.core.ext.replaceFragment
import vn.wellaren.paymentsdk.ui.transfer.PayTransferActivity
import vn.wellaren.paymentsdk.R.id as Id
class PayTransferNavigator(private val activity  :PayTransferActivity) : ResultCallback {

    /**
     * Shows the shared PaymentResultFragment with the result under py_payment_process_result, the
     * same key PaymentNavigator2.openBank uses.
     */
    override fun onResult(result: app.payment.PaymentResult) {
        activity.replaceFragment(PaymentResultFragment().apply {
            arguments = bundleOf("py_payment_process_result" to result)
        }, Id.fragmentContainer, false)
    }

    override fun onRedirect(uri: Uri) {
        // Sends the uri as a JPEG stream with no chooser. FLAG_GRANT_READ_URI_PERMISSION lets the
        // receiving app read a content uri it could not otherwise open.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg"
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        activity.startActivity(shareIntent)
    }

    override fun onCancel(result: TransferState.ExtraResult) {
        activity.replaceFragment(TransferResultFragment().apply {
            arguments = bundleOf("py_result_extra" to result)
        }, Id.fragmentContainer, false)
    }

    /**
     * An error goes back to PayTransferFragment, handing it the QRPay progress under
     * py_progress_extra.
     */
    override fun onError(progress: TransferState.QRPay) {
        activity.replaceFragment(PayTransferFragment().apply {
            arguments = bundleOf("py_progress_extra" to progress)
        }, Id.fragmentContainer, false)
    }
}
