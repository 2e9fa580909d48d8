package wellaren.ui.method

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import vn.wellaren.paymentsdk.R.id as Id
import vn.wellaren.paymentsdk.ui.select.SelectPaymentMethodDialog

/**
 * Runs a moment after the sheet has settled collapsed: the container shrinks back to the sheet's
 * current peek height and the content shown only while expanded is hidden again. Does nothing
 * once the sheet's view or dialog is gone.
 */
internal class ContainerUpdateTask(private val dialog: SelectPaymentMethodDialog) : Runnable {

    override fun run() {
        val view = dialog.view ?: return
        val bottomSheet = dialog.dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val container = view.findViewById<CoordinatorLayout>(Id.clContainer)
        container.layoutParams.height = BottomSheetBehavior.from(bottomSheet).peekHeight
        container.requestLayout()
        dialog.setViewVisibility(view.findViewById<View>(Id.contentLayout), false)
    }
}
