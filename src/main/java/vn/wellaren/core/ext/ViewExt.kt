/*
 * View extension helpers that mostly write a property only when the new value differs from the
 * current one, so repeated calls with the same value leave the view untouched. They cover
 * visibility, the error on a TextInputLayout, focus, the tag, the bitmap on a WellarenImageView
 * and fallback text. Helpers with a nullable receiver do nothing when it is null.
 */
package vn.wellaren.core.ext

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import vn.wellaren.core.widget.WellarenImageView

internal inline fun View.gone() {
    if (visibility != View.GONE) visibility = View.GONE
}

internal inline fun View.visible() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

internal inline fun View.invisible() {
    if (visibility != View.INVISIBLE) visibility = View.INVISIBLE
}

internal fun TextInputLayout?.hideError() {
    if (this?.isErrorEnabled == true) {
        isErrorEnabled = false
    }
}

internal fun TextInputLayout?.showError(newError: String?) {
    if (newError.isNullOrEmpty()) {
        return
    }

    // Returns early when the error is already enabled and shows the same text ignoring case, so
    // "Required" after "required" changes nothing.
    if ((this?.isErrorEnabled != false && this?.error?.toString().equals(newError, ignoreCase = true))) {
        return
    }

    this?.isErrorEnabled = true

    // After enabling, older text kept from a disabled state is reused when it matches ignoring
    // case, and replaced otherwise.
    if (!this?.error?.toString().equals(newError, ignoreCase = true)) {
        this?.error = newError
    }
}

internal fun View.removeFocus() {
    clearFocus()
    isFocusable = false
    isFocusableInTouchMode = true
}

internal fun View?.tagStringExtra(newTag: String?) {
    if (newTag.isNullOrEmpty()) {
        return
    }

    val currentTag = this?.tag as? String
    // Any tag that is not a non-empty String, such as a non-string object, is overwritten; a
    // string equal ignoring case is kept.
    if (currentTag.isNullOrEmpty() || !currentTag.equals(newTag, ignoreCase = true)) {
        this?.tag = newTag
    }
}

internal fun WellarenImageView.setBitmapIfNotSame(bitmap: Bitmap?) {
    val currentBitmap = (drawable as? BitmapDrawable)?.bitmap
    // sameAs compares size, config and pixels, so a different but identical-looking bitmap is
    // skipped; a non-bitmap drawable, or a null bitmap, always triggers the set.
    if (currentBitmap?.sameAs(bitmap) != true) {
        setImageBitmap(bitmap)
    }
}

fun AppCompatTextView?.textIfEmpty(defaultValue: String? = "") {
    // A null receiver renders as "null", which is not empty, so nothing happens; whitespace-only
    // text counts as empty.
    if ("${this?.text}".trim().isEmpty()) {
        this?.text = defaultValue
    }
}
