/*
 * Centered popup for an opened red envelope that shows an amount and a detail line from the
 * Builder. Any tap on the root layout closes it, and nothing is reported to the caller. Like
 * RedEnvelopesClosedPop, it scales in from zero on show and back to zero on dismiss, over 200 ms.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellerex.wisdom.R;

import razerdp.basepopup.BasePopupWindow;

import android.text.TextUtils;

public class RedEnvelopesOpenPop extends BasePopupWindow {
    @SuppressLint("SetTextI18n")
    public RedEnvelopesOpenPop(Context context, Builder builder) {
        super(context);
        TextView moneyView = findViewById(R.id.mTvMoney);
        TextView detailView = findViewById(R.id.mTvDetail);
        RelativeLayout rootLayout = findViewById(R.id.mRootLayout);

        // Only non-empty values replace the layout's text; money is shown exactly as given, with
        // no formatting.
        if (!TextUtils.isEmpty(builder.money)) {
            moneyView.setText(builder.money);
        }
        if (!TextUtils.isEmpty(builder.detail)) {
            detailView.setText(builder.detail);
        }
        // A click anywhere on the root layout calls dismiss(); there is nothing else to notify.
        rootLayout.setOnClickListener(v -> {
            dismiss();
        });
        setPopupGravity(Gravity.CENTER);
        setClipChildren(false);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The same 200 ms scale about (getWidth()/2, getHeight()/2) as RedEnvelopesClosedPop,
        // reversed in onCreateDismissAnimation().
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,0.0f, 1.0f,
                getWidth()/2f,getHeight()/2f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        return scaleAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // The pivot is in pixels from the popup's current size, the same point the show animation
        // uses.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f,1.0f, 0.0f,
                getWidth()/2f,getHeight()/2f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        return scaleAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_open_redpacket);
    }

    /**
     * Holds optional money and detail strings that the constructor reads once, so changing them
     * after build() has no effect.
     */
    public static class Builder {
        public Context context;

        /**
         * Shown verbatim in mTvMoney.
         */
        public String money;

        public String detail;

        public Builder(Context context) {
            this.context = context;
        }

        public RedEnvelopesOpenPop build() {
            return new RedEnvelopesOpenPop(context, this);
        }

        public Builder setMoney(String money) {
            this.money = money;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }
    }
}
