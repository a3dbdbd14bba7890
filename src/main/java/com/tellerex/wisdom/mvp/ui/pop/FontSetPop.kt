/*
 * Bottom sheet with a FontSizeView slider for the text scale, followed by a CommonPop restart
 * prompt before the scale is saved. On creation it turns the stored font_size into a slider
 * position and preselects it. Moving to another position closes the sheet and opens the prompt.
 * Prompt code 0 schedules a task that stores the scale under font_size and posts
 * FontSizeChangeEvent, and code 1 reopens this sheet.
 */
package com.tellerex.wisdom.mvp.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageButton
import com.tellerex.wisdom.R
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.view.FontSizeView
import razerdp.basepopup.BasePopupWindow
import unnamed.AppEventBus
import unnamed.DelayedTaskManager
import unnamed.FontSizeChangeEvent
import unnamed.OnDeleteListener
import unnamed.SpUtils

class FontSetPop(context: Context): BasePopupWindow(context) {

    private var changed = false

    /**
     * The scheduled save task reads this when it runs, not when it is scheduled, so the last
     * picked scale is the one saved.
     */
    private var fontScale = 0.0f

    /**
     * 当前字体位置标识
     */
    private var sizeIndex = 0

    private var slideBar: FontSizeView

    init {
        slideBar = findViewById(R.id.mSlideBar)
        findViewById<AppCompatImageButton>(R.id.mIvClose).setOnClickListener { dismiss() }
        slideBar.setChangeCallbackListener(object : FontSizeView.OnPositionChangeListener {
            override fun onPositionChanged(position: Int) {
                // Position to scale: 0 gives 0.875, 1 gives 1.0, 2 gives 1.125 and 3 gives 1.25.
                fontScale = (0.875 + position * 0.125).toFloat()
                // Picking the stored position only updates fontScale and leaves the sheet open.
                changed = position != sizeIndex
                if (changed) {
                    dismiss()
                    showRestartDialog()
                }
            }
        })
        val fontScaleSp: Float = SpUtils.getFloat("font_size", 1.0f)
        // This is the inverse of the slider map, truncated toward zero. A stored 1.125 gives
        // (1.125 - 0.875) / 0.125 = 2, and the default 1.0 gives 1. Values at or below 0.5 fall
        // back to position 1, the same as 1.0.
        sizeIndex = if (fontScaleSp > 0.5) {
            ((fontScaleSp - 0.875) / 0.125).toInt()
        } else {
            1
        }
        slideBar.setDefaultPosition(sizeIndex)
        setPopupGravity(Gravity.BOTTOM)
        setClipChildren(false)
    }

    /**
     * 重启提示
     */
    private fun showRestartDialog() {
        val builder = CommonPop.Builder(context)
        builder.setContent("\u9700\u8981\u91cd\u542f\u754c\u9762\u624d\u80fd\u5e94\u7528\u5b57\u4f53\u5927\u5c0f")
        builder.setConfirmText("\u91cd\u542f")
        builder.setTitleVisible(false)
        builder.setListener(object: OnDeleteListener {
            override fun onDelete(stateCode: Int) {
                when (stateCode) {
                    0 -> {
                        dismiss()
                        DelayedTaskManager.getInstance().schedule(1, object: DelayedTaskManager.TaskCallback {
                            override fun run() {
                                // font_size is written before the event is posted, so anything
                                // that reads it on that event sees the new scale.
                                SpUtils.putFloat("font_size", fontScale)
                                AppEventBus.getDefault().post(FontSizeChangeEvent())
                                DelayedTaskManager.getInstance().cancel()
                            }
                        })
                    }
                    1 -> {
                        // sizeIndex is not updated, so picking the stored position again after
                        // reopening still counts as no change.
                        showPopupWindow()
                    }
                }
            }
        })
        val commonPop = builder.build()
        commonPop.showPopupWindow()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_font_setting)
    }

    /**
     * Enter animation: a 300 ms slide from one parent height below up to its place.
     * onCreateDismissAnimation() runs the same slide in reverse.
     */
    override fun onCreateShowAnimation(): Animation {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1f,
            Animation.RELATIVE_TO_PARENT, 0f
        )
        translateAnimation.interpolator = DecelerateInterpolator()
        translateAnimation.duration = 300
        return translateAnimation
    }

    override fun onCreateDismissAnimation(): Animation {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1f
        )
        translateAnimation.interpolator = DecelerateInterpolator()
        translateAnimation.duration = 300
        return translateAnimation
    }

    class Builder constructor(private val context: Context) {
        /**
         * Only forwards the context to the constructor.
         */
        fun build(): FontSetPop {
            return FontSetPop(context)
        }
    }

}
