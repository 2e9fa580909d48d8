package app.payment.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid of [spanCount] columns: every cell gets the same share of [spacing]
 * between columns, and rows are [spacing] apart. With [includeEdge] the outer edges get [spacing]
 * too. [includeTop] also puts [spacing] above the first row, for grids that open under a row of
 * their own (the bank, app and token panels of the method lists); otherwise the first row starts
 * at the top. spanCount must match the grid's layout manager.
 */
class GridItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val includeTop: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position; it keeps no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            // e.g. 4 columns, 8 px: left offsets 8, 6, 4, 2 and right offsets 2, 4, 6, 8.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // e.g. 4 columns, 8 px: left offsets 0, 2, 4, 6 and right offsets 6, 4, 2, 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount || includeTop) {
                outRect.top = spacing
            }
        }
    }
}
