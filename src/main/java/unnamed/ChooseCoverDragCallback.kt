/*
 * Drag-to-reorder callback for an adapter of string items. Drags are allowed in four directions
 * only under a GridLayoutManager. A move is refused when either end holds an empty item, and the
 * backing list is reordered by adjacent swaps. When the drag ends, the whole adapter is rebound.
 */
package unnamed

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tellerex.wisdom.mvp.ui.adapter.ChooseCoverBottomAdapter
import java.util.Collections

class ChooseCoverDragCallback(private val adapter: ChooseCoverBottomAdapter) :
        ItemTouchHelper.Callback() {

    private var dragFlags = 0
    private var swipeFlags = 0

    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Flags live in fields, so under any other layout manager the last stored values are
        // returned; these start at zero, which disables movement.
        if (recyclerView.layoutManager is GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or
                    ItemTouchHelper.RIGHT
            swipeFlags = 0
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        var fromPosition = viewHolder.adapterPosition;
        var toPosition = target.adapterPosition;

        if (TextUtils.isEmpty(adapter.getItem(fromPosition)) ||
                TextUtils.isEmpty(adapter.getItem(toPosition))
        ) {
            return false;
        }
        adapter.notifyItemMoved(fromPosition, toPosition)

        val data = adapter.getData()
        if (fromPosition < toPosition) { // 向后拖动，逐个与后一项交换
            for (i in fromPosition until toPosition) {
                // Moving from 1 to 3 swaps 1 with 2 and then 2 with 3, so the dragged item lands
                // at 3 and the two items it passed each shift back by one.
                Collections.swap(data, fromPosition, i + 1)
                fromPosition = i + 1
            }
        } else { // 向前拖动，逐个与前一项交换
            for (i in fromPosition downTo toPosition + 1) {
                // Moving from 3 to 1 swaps 3 with 2 and then 2 with 1.
                Collections.swap(data, i, i - 1)
            }
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        adapter.notifyDataSetChanged()
    }

    /**
     * With long-press drag off, a drag starts only through an ItemTouchHelper.startDrag call.
     */
    override fun isLongPressDragEnabled(): Boolean = false
}
