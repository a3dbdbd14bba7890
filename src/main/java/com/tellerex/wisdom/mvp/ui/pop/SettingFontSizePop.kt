/*
 * Bottom sheet with four fixed font size buttons and a cancel button. Any size button closes the
 * sheet and opens a CommonPop restart prompt. Prompt code 0 schedules a task that stores the
 * chosen scale under font_size and posts FontSizeChangeEvent, and code 1 reopens this sheet.
 * Unlike FontSetPop it never reads the stored size, so choosing the current size still goes
 * through the prompt.
 */
package com.tellerex.wisdom.mvp.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.common.CommonPop
import razerdp.basepopup.BasePopupWindow
import unnamed.AppEventBus
import unnamed.DelayedTaskManager
import unnamed.FontSizeChangeEvent
import unnamed.OnDeleteListener
import unnamed.SpUtils

class SettingFontSizePop(context: Context) : BasePopupWindow(context) {

    /**
     * Stays 0.0 until a size button is pressed. The scheduled task reads the field when it runs,
     * so it saves the most recent choice.
     */
    private var fontScale = 0.0f

    init {
        val mTvSmall = findViewById<RTextView>(R.id.mTvSmall)
        val mTvNormal = findViewById<RTextView>(R.id.mTvNormal)
        val mTvBig = findViewById<RTextView>(R.id.mTvBig)
        val mTvBiggest = findViewById<RTextView>(R.id.mTvBiggest)
        val mTvCancel = findViewById<RTextView>(R.id.mTvCancel)
        mTvSmall.setOnClickListener {
            // The four scales 0.875, 1, 1.125 and 1.25 match FontSetPop slider positions 0 to 3. A
            // value saved here therefore reopens there at the matching position.
            fontScale = 0.875f
            dismiss()
            showRestartDialog()
        }
        mTvNormal.setOnClickListener {
            fontScale = 1f
            dismiss()
            showRestartDialog()
        }
        mTvBig.setOnClickListener {
            fontScale = 1.125f
            dismiss()
            showRestartDialog()
        }
        mTvBiggest.setOnClickListener {
            fontScale = 1.25f
            dismiss()
            showRestartDialog()
        }
        // Cancel only closes the sheet; fontScale and the stored font_size are left unchanged.
        mTvCancel.setOnClickListener {
            dismiss()
        }
        setPopupGravity(Gravity.BOTTOM)
        setClipChildren(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_setting_font_size)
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

    /**
     * 重启提示
     */
    private fun showRestartDialog() {
        val builder = CommonPop.Builder(context)
        builder.setContent("\u9700\u8981\u91cd\u542f\u754c\u9762\u624d\u80fd\u5e94\u7528\u5b57\u4f53\u5927\u5c0f")
        builder.setConfirmText("\u91cd\u542f")
        builder.setTitleVisible(false)
        builder.setListener(object : OnDeleteListener {
            override fun onDelete(stateCode: Int) {
                when (stateCode) {
                    0 -> {
                        // dismiss() here targets this sheet, which the size button already closed,
                        // not the prompt.
                        dismiss()
                        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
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
                        // Code 1 reopens this sheet; fontScale keeps the last choice until another
                        // button sets it.
                        showPopupWindow()
                    }
                }
            }
        })
        val commonPop = builder.build()
        commonPop.showPopupWindow()
    }

    class Builder(private val context: Context) {
        /**
         * Only forwards the context to the constructor.
         */
        fun build(): SettingFontSizePop {
            return SettingFontSizePop(context)
        }
    }

}
