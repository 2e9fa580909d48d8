package vn.wellaren.core.util

import android.content.res.Resources

/**
 * Converts density-independent pixels to pixels with the screen density, e.g. 50 dp is 150 px on
 * a density of 3.
 */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
