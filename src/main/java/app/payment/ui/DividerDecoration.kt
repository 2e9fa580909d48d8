/*
 * Draws the divider drawable above each visible RecyclerView item, from the left padding plus
 * indent to the right padding.
 */
package app.payment.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import vn.wellaren.paymentsdk.R.drawable as DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(
    context: Context, private val indent: Float
) : RecyclerView.ItemDecoration() {

    /**
     * The `!!` throws at construction if the drawable can't be loaded.
     */
    private var divider: Drawable = ContextCompat.getDrawable(context, DrawableRes.wellaren_divider)!!

    // Draws the divider along the top edge of each child
    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The indent is truncated, so 16.7f gives 16 pixels.
        val dividerLeft = parent.paddingLeft + indent.toInt()
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Only the attached children are visited, not every adapter item.
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)

            val params =
                child.layoutParams as RecyclerView.LayoutParams

            val dividerTop: Int = child.top + params.topMargin
            // No item offsets are reserved, so the divider is drawn over the top of the child's
            // area.
            val dividerBottom: Int = dividerTop + divider.intrinsicHeight

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(canvas)
        }
    }
}
