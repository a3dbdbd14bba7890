/*
 * Small popup with two options. Each click handler reports a choice code to an optional
 * OnDeleteListener and then dismisses. The Builder passes itself to the constructor, and the
 * handlers read the listener from it at click time. The popup has a transparent background and
 * fades in and out over 300 ms.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tellerex.wisdom.R;

import razerdp.basepopup.BasePopupWindow;

import unnamed.OnDeleteListener;

/**
 * Two-option popup: set as cover reports 0 and delete reports 1, each followed by dismiss().
 */
public class InfoCoverPop extends BasePopupWindow {
    @SuppressLint("SetTextI18n")
    public InfoCoverPop(Context context, Builder builder) {
        super(context);
        TextView setCoverView = findViewById(R.id.mTvSetCover);
        TextView deleteView = findViewById(R.id.mTvDelete);
        setCoverView.setOnClickListener(v -> {
            // The listener field is read on each click, so setting it after build() still takes
            // effect.
            if (builder.listener != null) {
                builder.listener.onDelete(0);
            }
            dismiss();
        });
        deleteView.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onDelete(1);
            }
            dismiss();
        });
        // Unlike DraftPop, no popup gravity is set here.
        setClipChildren(false);
        // Transparent, so the popup adds no tint over the screen behind it.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Fades in over 300 ms; onCreateDismissAnimation() fades out the same way.
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Mirror of the show animation, going from opaque to invisible in 300 ms.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_set_info_cover);
    }

    /**
     * Fluent holder for the context and the optional listener; build() creates the popup from it.
     */
    public static class Builder {
        public Context context;

        /**
         * Optional; when null, both options only call dismiss().
         */
        public OnDeleteListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public InfoCoverPop build() {
            return new InfoCoverPop(context, this);
        }

        public Builder setListener(OnDeleteListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
