package unnamed

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils

/**
 * Starts activities from anywhere (from the top activity, else the application with a new task)
 * and looks at or closes the activity stack, through blankj's ActivityUtils.
 */
object ActivityNavigator {

    @JvmStatic
    fun startActivity(clz: Class<out Activity>) = ActivityUtils.startActivity(clz)

    @JvmStatic
    fun startActivity(intent: Intent) {
        ActivityUtils.startActivity(intent)
    }

    @JvmStatic
    fun isActivityExists(clz: Class<out Activity>): Boolean = ActivityUtils.isActivityExistsInStack(clz)

    @JvmStatic
    fun finishAll() = ActivityUtils.finishAllActivities()
}
