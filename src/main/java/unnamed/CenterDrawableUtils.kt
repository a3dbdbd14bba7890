package unnamed

import android.graphics.Canvas
import android.widget.TextView

/**
 * Centres a text view's left compound drawable together with its text: the text is laid out from
 * the start, and the canvas is moved right by half the room the drawable and text leave free.
 */
object CenterDrawableUtils {

    @JvmStatic
    fun prepareCanvas(textView: TextView, canvas: Canvas) {
        val drawableLeft = textView.compoundDrawables[0] ?: return
        val textWidth = textView.paint.measureText(textView.text.toString())
        val bodyWidth = textWidth + textView.compoundDrawablePadding + drawableLeft.intrinsicWidth
        val room = textView.width - textView.paddingLeft - textView.paddingRight - bodyWidth
        if (room > 0) canvas.translate(room / 2, 0f)
    }
}
