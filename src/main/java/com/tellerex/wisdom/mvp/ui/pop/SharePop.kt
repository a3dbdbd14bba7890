/*
 * Bottom sheet share menu in which each item reports a fixed code to the OnDeleteListener held by
 * its Builder. The Builder's showExtras flag decides whether the report and font setting items are
 * shown. The listener is read from the Builder on every click rather than copied at construction.
 * The cancel item closes the sheet without reporting anything.
 */
package com.tellerex.wisdom.mvp.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.tellerex.wisdom.R
import razerdp.basepopup.BasePopupWindow
import unnamed.OnDeleteListener

/**
 * 分享菜单pop
 *
 */

class SharePop(context: Context?, builder: Builder) : BasePopupWindow(context) {

    init {
        val mTvShareInner = findViewById<TextView>(R.id.mTvShareInner)
        val mTvShareWeChat = findViewById<TextView>(R.id.mTvShareWeChat)
        val mTvShareMoments = findViewById<TextView>(R.id.mTvShareMoments)
        val mTvShareQQ = findViewById<TextView>(R.id.mTvShareQQ)
        val mTvShareQQZone = findViewById<TextView>(R.id.mTvShareQQZone)
        val mTvReport = findViewById<TextView>(R.id.mTvReport)
        val mTvFontSet = findViewById<TextView>(R.id.mTvFontSet)
        val mTvCancel = findViewById<TextView>(R.id.mTvCancel)

        // showExtras must be set to non-null before build(). The !! throws NullPointerException
        // when it was never set or was set to null.
        if (builder.getShowExtras()!!) {
            mTvReport.visibility = View.VISIBLE
            mTvFontSet.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the two items' space in the layout.
            mTvReport.visibility = View.INVISIBLE
            mTvFontSet.visibility = View.INVISIBLE
        }

        // Every item runs dismiss() first and then reports its code. With a null listener, only
        // dismiss() runs.
        mTvShareInner.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(0)
        }
        mTvShareWeChat.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(1)
        }
        mTvShareMoments.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(2)
        }
        mTvShareQQ.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(3)
        }
        mTvReport.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(4)
        }
        mTvFontSet.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(5)
        }
        mTvShareQQZone.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(6)
        }
        mTvCancel.setOnClickListener {
            dismiss()
        }
        setPopupGravity(Gravity.BOTTOM)
        setClipChildren(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_article_detail_menu)
    }

    /**
     * Enters with a 300 ms decelerating slide up from one parent height below; the dismiss
     * animation reverses it.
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

        private var listener: OnDeleteListener? = null
        private var showExtras: Boolean? = null

        fun build(): SharePop {
            // Passes the builder itself, so setListener or setOnItemClickListener after build()
            // still changes which listener later clicks reach.
            return SharePop(context, this)
        }

        fun getListener(): OnDeleteListener? {
            return listener
        }

        fun getShowExtras(): Boolean? {
            return showExtras
        }

        fun setListener(listener: OnDeleteListener?): Builder {
            this.listener = listener
            return this
        }

        fun setShowExtras(showExtras: Boolean?): Builder {
            this.showExtras = showExtras
            return this
        }

        /**
         * Same effect as setListener, but it returns Unit, so it cannot be chained.
         */
        fun setOnItemClickListener(listener: OnDeleteListener?) {
            this.listener = listener
        }
    }
}
