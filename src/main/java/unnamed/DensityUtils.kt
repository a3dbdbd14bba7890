/*
 * Static pass-throughs to the utilcode SizeUtils, BarUtils and ScreenUtils helpers. @JvmStatic
 * lets Java callers reach them without INSTANCE, and every result is a pixel count.
 */
package unnamed

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Sizes in pixels: dp and sp conversion, status-bar height and screen size.
 */
object DensityUtils {

    @JvmStatic
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)

    @JvmStatic
    fun sp2px(sp: Float): Int = SizeUtils.sp2px(sp)

    @JvmStatic
    fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()

    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()
}
