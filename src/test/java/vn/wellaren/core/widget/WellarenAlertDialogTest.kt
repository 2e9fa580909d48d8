/*
 * Builds the same confirm dialog twice on a Robolectric activity. It clicks the positive button on
 * the first and the negative button on the second. The positive listener records whether its
 * dialog was still showing when it ran.
 */
package vn.wellaren.core.widget

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vn.wellaren.paymentsdk.R

/**
 * The confirm dialog before a saved card is removed: "Remove" closes the dialog and only then
 * runs the removal, given as a Kotlin lambda; "Cancel" closes it and removes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class WellarenAlertDialogTest {

    @Test
    fun removeRunsAfterTheDialogClosesAndCancelRemovesNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The dialog's layout uses the SDK theme's attributes, so the theme is set before any
        // dialog is built.
        activity.setTheme(R.style.Theme_WellarenPaymentSDK)
        // Holds one entry per positive-listener call, each being the dialog's isShowing at that
        // moment.
        val removals = mutableListOf<Boolean>()
        // A local function, so each click gets a fresh dialog that shares the same removals list.
        fun confirmDialog() = WellarenAlertDialog.Builder(activity)
            .setTitle(R.string.confirmTitle)
            .setMessage(R.string.confirmMessage)
            .setConfirmMode(true)
            .setPositiveButtonTitle(R.string.confirmPositive)
            .setPositiveButtonListener { dialog: WellarenAlertDialog -> removals.add(dialog.isShowing) }
            .setNegativeButtonTitle(R.string.confirmNegative)
            .create()

        val removeDialog = confirmDialog().apply { show() }
        removeDialog.findViewById<View>(R.id.btn_positive).performClick()
        // Exactly one false entry: the listener ran once, and only after the dialog was dismissed.
        assertEquals(listOf(false), removals)

        val cancelDialog = confirmDialog().apply { show() }
        cancelDialog.findViewById<View>(R.id.btn_negative).performClick()
        assertFalse(cancelDialog.isShowing)
        // Still one entry: the negative button closed its dialog without calling the positive
        // listener.
        assertEquals(listOf(false), removals)
    }
}
