package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * One shared timer: schedule runs a callback once on the main thread after the delay (seconds
 * unless a unit is given); cancel drops every callback still pending.
 */
class DelayedTaskManager private constructor() {

    fun interface TaskCallback {
        fun run()
    }

    private val handler = Handler(Looper.getMainLooper())

    fun schedule(seconds: Long, callback: TaskCallback) = schedule(seconds, TimeUnit.SECONDS, callback)

    fun schedule(delay: Long, unit: TimeUnit, callback: TaskCallback) {
        handler.postDelayed({ callback.run() }, unit.toMillis(delay))
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private val instance = DelayedTaskManager()

        @JvmStatic
        fun getInstance(): DelayedTaskManager = instance
    }
}
