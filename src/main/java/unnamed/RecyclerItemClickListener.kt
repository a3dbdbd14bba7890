/*
 * Reports long presses on RecyclerView items to a subclass. Touch events seen while intercepting
 * or handling feed one gesture detector, whose listener maps the press point to a child's view
 * holder.
 */
package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerItemClickListener(
    val recyclerView: RecyclerView
  ) : RecyclerView.OnItemTouchListener {


  private val gestureDetector = GestureDetectorCompat(recyclerView.context, GestureListener())

  inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

    override fun onLongPress(e: MotionEvent?) {
      // A long press where there is no child view (e.g. below the last item) does nothing.
      val childView = recyclerView.findChildViewUnder(e!!.x, e.y) ?: return
      val viewHolder = recyclerView.getChildViewHolder(childView)
      onItemLongPress(viewHolder)
    }
  }

  override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(e)
    // Returning false never claims the gesture, so scrolling and item clicks still work.
    return false
  }

  override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    gestureDetector.onTouchEvent(e)
  }

  /**
   * Receives only holders of children found under the press point.
   */
  abstract fun onItemLongPress(viewHolder: RecyclerView.ViewHolder)
}
