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
      // Both !! throw if the event is null or the long press lands where there is no child view.
      val childView = recyclerView.findChildViewUnder(e!!.x, e.y)!!
      val viewHolder = recyclerView.getChildViewHolder(childView)
      onItemLongPress(viewHolder)
    }
  }

  override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(e)
    // Returning false lets the RecyclerView keep handling touches, while the detector still sees
    // every event.
    return false
  }

  override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    gestureDetector.onTouchEvent(e)
  }

  abstract fun onItemLongPress(viewHolder: RecyclerView.ViewHolder)
}
