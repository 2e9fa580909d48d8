/*
 * Shows a Material Snackbar whose default content is swapped for an inflated custom layout holding
 * an optional image and a message. The snackbar is centered, sized to wrap its content and given a
 * transparent background. It is built once per instance, and each show call refills the image and
 * text, adds a one-time dismiss callback and displays it.
 */
package app.payment.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import vn.wellaren.paymentsdk.R.id as Id
import vn.wellaren.paymentsdk.R.layout as Layout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import vn.wellaren.core.widget.WellarenTextView

class CustomSnackbar(parent: View, duration: Int) {
    val customView: View
    val bubbleImage: AppCompatImageView
    val messageView: WellarenTextView
    val snackbar: Snackbar

    init {
        // With a null root, the layout_ attributes on the layout's root view are not applied.
        customView = LayoutInflater.from(parent.context).inflate(Layout.custom_toast, null, false)
        bubbleImage = customView.findViewById(Id.imageview_bubble)
        messageView = customView.findViewById(Id.textview_message)
        val snack: Snackbar = Snackbar.make(parent, "", duration)
        // Replace the default snackbar content with the custom view
        val snackbarLayout = snack.view
        if (snackbarLayout is ViewGroup) {
            snackbarLayout.removeAllViews()
            snackbarLayout.addView(customView)
            snackbarLayout.elevation = 0f
        }

        // The cast requires the snackbar view to carry FrameLayout.LayoutParams. Any other type
        // throws ClassCastException.
        val params = snack.view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT

        snack.view.layoutParams = params
        // Mode 1 is the library's fade animation mode.
        snack.setAnimationMode(1)
        snackbar = snack.setBackgroundTint(ContextCompat.getColor(parent.context, android.R.color.transparent))
    }

    fun show(
        drawableId: Int = -1,
        message: String,
        onDismiss: () -> Unit = {},
    ) {
        // The default -1 means no image. GONE keeps the hidden image from taking up space.
        if (drawableId != -1) {
            bubbleImage.setImageResource(drawableId)
            bubbleImage.visibility = View.VISIBLE
        } else {
            bubbleImage.visibility = View.GONE
        }

        messageView.text = message
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // The callback removes itself, so repeated show calls don't pile up callbacks and
                // each onDismiss runs once.
                snackbar.removeCallback(this)
                onDismiss()
            }
        })
        snackbar.show()
    }
}
