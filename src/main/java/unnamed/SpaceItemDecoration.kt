/*
 * Works out each cell's offsets from its column index alone. Each gap is split between the two
 * neighbouring cells so that every column loses the same total width and the cells stay equal.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid of spanCount columns: horizontalSpace between columns,
 * verticalSpace between rows, and the same gaps around the outside when includeEdge is true.
 */
class SpaceItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    constructor(space: Int, spanCount: Int, includeEdge: Boolean) : this(space, space, spanCount, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With edges, spanCount 3 and a space of 30, the three columns get left/right offsets
            // of 30/10, 20/20 and 10/30. Each cell loses 40, and each inner gap is 10 + 20 = 30.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount
            outRect.right = (column + 1) * horizontalSpace / spanCount
            if (position < spanCount) outRect.top = verticalSpace
            outRect.bottom = verticalSpace
        } else {
            // Without edges, the same numbers give 0/20, 10/10 and 20/0, so the outer sides are 0
            // and each inner gap is still 30.
            outRect.left = column * horizontalSpace / spanCount
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
            if (position >= spanCount) outRect.top = verticalSpace
        }
    }
}
