/*
 * Centered modal popup that shows the agreement text from its layout with two clickable ranges,
 * one opening the user agreement and one the privacy policy. It reports the user's choice through
 * the listener held by its Builder. Outside touches and back presses do not close it, so only the
 * two buttons do: confirm reports 1 and cancel reports 0.
 */
package com.tellerex.wisdom.mvp.ui.pop

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import com.tellerex.wisdom.R
import razerdp.basepopup.BasePopupWindow
import unnamed.OnDeleteListener

class PrivacyPop(context: Context, builder: Builder): BasePopupWindow(context) {

    init {
        val mTvContent = findViewById<TextView>(R.id.mTvContent)
        //处理协议
        val str = mTvContent.text.toString()
        // The span ranges are fixed character offsets into the layout text: 4 until 10 for the
        // user agreement and 11 until 17 for the privacy policy. That text must be at least 17
        // characters long, or setSpan throws.
        val spannableStringBuilder = SpannableStringBuilder(str)
        val userAgreementSpan: UserAgreementSpan = UserAgreementSpan(context)
        spannableStringBuilder.setSpan(userAgreementSpan,
            4,
            10,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPolicySpan: PrivacyPolicySpan = PrivacyPolicySpan(context)
        spannableStringBuilder.setSpan(privacyPolicySpan,
            11,
            17,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTvContent.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and
        // neither link would open.
        mTvContent.movementMethod = LinkMovementMethod.getInstance()

        val mTvCancel = findViewById<TextView>(R.id.mTvCancel)
        val mTvConfirm = findViewById<TextView>(R.id.mTvConfirm)
        // Confirm reports before dismiss(), while cancel reports after it. With a null listener,
        // both
        // still run dismiss().
        mTvConfirm.setOnClickListener {
            builder.getListener()?.onDelete(1)
            dismiss()
        }
        mTvCancel.setOnClickListener {
            dismiss()
            builder.getListener()?.onDelete(0)
        }
        setPopupGravity(Gravity.CENTER)
        setClipChildren(false)
        setBlurBackgroundEnable(true)
        setAllowDismissWhenTouchOutside(false)
        setBackPressEnable(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_privacy)
    }

    override fun onCreateShowAnimation(): Animation {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 300
        animation.interpolator = AccelerateInterpolator()
        return animation
    }

    override fun onCreateDismissAnimation(): Animation {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 300
        animation.interpolator = AccelerateInterpolator()
        return animation
    }

    class Builder constructor(private val context: Context) {

        private var listener: OnDeleteListener? = null

        fun build(): PrivacyPop {
            // The Builder passes itself rather than a copy of the listener. The listener is
            // therefore read at click time, and a setListener call after build() still takes
            // effect.
            return PrivacyPop(context, this)
        }

        fun getListener(): OnDeleteListener? {
            return listener
        }

        fun setListener(listener: OnDeleteListener?): Builder {
            this.listener = listener
            return this
        }
    }

}
