/*
 * One shared instance holds a stack of ready web views. init stores the application context and
 * calls prepare. Only when the stack is empty, prepare queues an idle handler on the current
 * thread's looper that builds one view. getWebView pops a ready view or builds one on the spot,
 * then points its context wrapper at the activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import com.tellerex.wisdom.view.ShowImageWebView
import java.util.Stack

/**
 * Keeps a ShowImageWebView made ahead of time on the application context. An activity takes it with
 * getWebView, which moves it onto the activity; prepare() makes the next one once the main thread
 * is idle.
 */
class PreloadWebView private constructor() {

    private val cache = Stack<ShowImageWebView>()
    /**
     * Set by init; create throws if init has not run yet.
     */
    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context
        prepare()
    }

    fun prepare() {
        if (cache.isEmpty()) {
            Looper.myQueue().addIdleHandler {
                cache.push(create())
                // Returning false removes the idle handler after its single run.
                false
            }
        }
    }

    fun getWebView(activity: Activity): ShowImageWebView {
        val webView = if (cache.isEmpty()) create() else cache.pop()
        (webView.context as MutableContextWrapper).baseContext = activity
        return webView
    }

    private fun create() = ShowImageWebView(MutableContextWrapper(appContext))

    companion object {
        private val instance = PreloadWebView()

        @JvmStatic
        fun getInstance() = instance
    }
}
