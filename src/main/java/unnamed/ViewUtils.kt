/*
 * Static helpers that each work on the view passed in. The animations change translation or
 * height, start at once, run independently, and return nothing the caller could cancel.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Small view helpers: visibility, top margin, and 300 ms slide / expand animations.
 */
object ViewUtils {

    private const val DURATION = 300L

    /** VISIBLE when true, GONE when false. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setTopMargin(view: View, topMargin: Int) {
        // Throws if the view's layout params are missing or are not margin params. Setting them
        // again makes the new margin apply at the next layout.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin
        view.layoutParams = params
    }

    /** Slides the view up into its place from distance pixels below. */
    @JvmStatic
    fun slideIn(view: View, distance: Int) {
        // Ends at translation 0, which is the view's laid-out position.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance.toFloat(), 0f).setDuration(DURATION).start()
    }

    /** Slides the view down by distance pixels. */
    @JvmStatic
    fun slideOut(view: View, distance: Int) {
        // The translation stays at distance afterwards, so the view remains visible and moved
        // until something resets it.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, distance.toFloat()).setDuration(DURATION).start()
    }

    /** Lets the view take its full height and moves it from fromY to toY (translation). */
    @JvmStatic
    fun expandUp(view: View, fromY: Int, toY: Int) {
        // WRAP_CONTENT plus requestLayout lets the next measure give the view its full height
        // while the translation runs.
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.requestLayout()
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY.toFloat(), toY.toFloat()).setDuration(DURATION).start()
    }

    /** Grows the view's height from fromHeight to toHeight, its top staying in place. */
    @JvmStatic
    fun expandDown(view: View, fromHeight: Int, toHeight: Int) {
        val animator = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(DURATION)
        animator.addUpdateListener {
            // Each frame writes the animated height and asks for a layout. For example, 0 to 400
            // grows the view downward over 300 ms.
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        animator.start()
    }
}
