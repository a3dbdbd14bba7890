/*
 * Keeps DividerItemDecoration's placement of dividers but replaces its drawable with one wrapped
 * in an InsetDrawable, which moves the start of each divider right by inset pixels.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.InsetDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A divider drawable between the rows of a list, indented by inset pixels from the left.
 */
class LineDividerItemDecoration(context: Context, orientation: Int, @DrawableRes drawableId: Int, inset: Int) :
    DividerItemDecoration(context, orientation) {

    init {
        // inset is in pixels, so callers convert dp first, as MessageNoticeFragment does with
        // DensityUtils.dp2px(10f).
        setDrawable(InsetDrawable(ContextCompat.getDrawable(context, drawableId), inset, 0, 0, 0))
    }
}
