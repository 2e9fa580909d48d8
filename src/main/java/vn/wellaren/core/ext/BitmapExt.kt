package vn.wellaren.core.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * A grayscale copy of the bitmap of the same size; the original is left unchanged.
 */
fun Bitmap.toGrayscale(): Bitmap {
    val grayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }
    Canvas(grayscale).drawBitmap(this, 0f, 0f, paint)
    return grayscale
}
