/*
 * Overrides setContentView(View) so that once the view is set, the window is pinned to the bottom
 * edge and stretched to full width with wrap-content height. Setting content by layout id keeps
 * the default window placement.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * A dialog that sits at the bottom of the screen, full width (the avatar source chooser).
 */
class HeaderBottomDialog(context: Context) : Dialog(context) {

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
