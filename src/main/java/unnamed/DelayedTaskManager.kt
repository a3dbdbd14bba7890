/*
 * A single instance wraps one Handler on the main looper. The running flag is set only while a
 * posted callback executes, and cancel reads it to tell a call from inside a callback from any
 * other call. Every callback passes through the same wrapper in schedule, so the flag covers all
 * of them.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * One shared timer: schedule runs a callback once on the main thread after the delay (seconds
 * unless a unit is given). cancel releases the timer: called by a running callback, it releases
 * that callback only (it has run), so a step another caller scheduled next to it still runs;
 * called anywhere else, it drops every callback still pending.
 */
class DelayedTaskManager private constructor() {

    fun interface TaskCallback {
        fun run()
    }

    /**
     * Binding to the main looper makes every callback run on the main thread, whichever thread
     * called schedule.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    /**
     * For example, schedule(3, cb) becomes schedule(3, SECONDS, cb), which posts with a 3000 ms
     * delay.
     */
    fun schedule(seconds: Long, callback: TaskCallback) = schedule(seconds, TimeUnit.SECONDS, callback)

    fun schedule(delay: Long, unit: TimeUnit, callback: TaskCallback) {
        handler.postDelayed({
            running = true
            try {
                callback.run()
            } finally {
                // The flag is reset in finally, so a callback that throws does not leave cancel
                // disabled.
                running = false
            }
        }, unit.toMillis(delay))
    }

    fun cancel() {
        // Passing null removes every callback and message this handler still has queued.
        if (!running) handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private val instance = DelayedTaskManager()

        @JvmStatic
        fun getInstance(): DelayedTaskManager = instance
    }
}
