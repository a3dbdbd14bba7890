/*
 * Keeps one placement in object state, which every later show reads. Each show builds a new short
 * toast.
 */
package unnamed

import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * Short toasts on the application context. A gravity set once applies to every later toast.
 */
object ToastUtil {

    /**
     * -1 means that no gravity has been set, so show keeps the system's placement, and passing -1
     * to setGravity returns to that placement.
     */
    private var gravity = -1
    private var xOffset = 0
    private var yOffset = 0

    @JvmStatic
    fun show(msg: String?) {
        val toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT)
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset)
        toast.show()
    }

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }
}
