/*
 * Centered popup for an unopened red envelope that shows a cover image and a name from the
 * Builder. Tapping the envelope image sends a single code to the optional OnDeleteListener and
 * dismisses; there is no other control. It grows from a point to full size on show and shrinks
 * back on dismiss, each over 200 ms.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerex.wisdom.R;

import razerdp.basepopup.BasePopupWindow;

import android.text.TextUtils;
import unnamed.ImageLoader;
import unnamed.OnDeleteListener;

public class RedEnvelopesClosedPop extends BasePopupWindow {
    @SuppressLint("SetTextI18n")
    public RedEnvelopesClosedPop(Context context, Builder builder) {
        super(context);
        ImageView envelopesView = findViewById(R.id.mIvEnvelopes);
        RoundedImageView coverView = findViewById(R.id.mIvCover);
        TextView nameView = findViewById(R.id.mTvName);
        // The image is loaded only for a non-empty URL; otherwise coverView keeps the layout's own
        // image.
        if (!TextUtils.isEmpty(builder.coverUrl)) {
            ImageLoader.load(context, builder.coverUrl, coverView);
        }
        if (!TextUtils.isEmpty(builder.name)) {
            // A null or empty name keeps the layout's default text.
            nameView.setText(builder.name);
        }
        // Tapping the envelope reports 0, then calls dismiss(). No other selection value is ever
        // sent.
        envelopesView.setOnClickListener(v -> {
            // getListener() is called at click time, so a listener set after build() is still
            // used.
            if (builder.getListener() != null) {
                builder.getListener().onDelete(0);
            }
            dismiss();
        });
        setPopupGravity(Gravity.CENTER);
        setClipChildren(false);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Scales from zero to full size about the point (getWidth()/2, getHeight()/2) in 200 ms;
        // onCreateDismissAnimation() runs the same scale in reverse.
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,0.0f, 1.0f,
                getWidth()/2f,getHeight()/2f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        return scaleAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Uses the same pixel pivot as the show animation, scaling from 1 back to 0.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f,1.0f, 0.0f,
                getWidth()/2f,getHeight()/2f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        return scaleAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_red_envelopes);
    }

    /**
     * Fluent holder; all three values are optional, and build() passes the holder to the
     * constructor.
     */
    public static class Builder {
        public Context context;

        /**
         * Optional; without it, the envelope click only calls dismiss().
         */
        public OnDeleteListener listener;

        /**
         * Passed to ImageLoader.load only when non-empty.
         */
        public String coverUrl;

        public String name;

        public Builder(Context context) {
            this.context = context;
        }

        public RedEnvelopesClosedPop build() {
            return new RedEnvelopesClosedPop(context, this);
        }

        public OnDeleteListener getListener() {
            return listener;
        }

        public Builder setListener(OnDeleteListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
