package unnamed

import android.app.Activity

/**
 * View side of a presenter: every screen hands the presenter its host activity.
 */
interface BaseView {
    fun getHostActivity(): Activity
}
