/*
 * Centered three-choice dialog for a draft: save, don't save, or cancel. The first two report a
 * code to the Builder's OnDeleteListener and then dismiss; cancel only dismisses. It fades in and
 * out with 300 ms alpha animations.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tellerex.wisdom.R;

import razerdp.basepopup.BasePopupWindow;

import unnamed.OnDeleteListener;

public class DraftPop extends BasePopupWindow {
    @SuppressLint("SetTextI18n")
    public DraftPop(Context context, Builder builder) {
        super(context);
        TextView saveDraftView = findViewById(R.id.mTvSaveDraft);
        TextView notSaveView = findViewById(R.id.mTvNotSave);
        TextView cancelView = findViewById(R.id.mTvCancel);
        // The listener gets 0 for saving the draft and 1 for not saving. Cancel reports nothing
        // and only calls dismiss().
        saveDraftView.setOnClickListener(v -> {
            // getListener() is read at click time, so a listener set on the builder after build()
            // is still used.
            if (builder.getListener() != null) {
                builder.getListener().onDelete(0);
            }
            dismiss();
        });
        notSaveView.setOnClickListener(v -> {
            if (builder.getListener() != null) {
                builder.getListener().onDelete(1);
            }
            dismiss();
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
        });
        // Centered in the window, unlike the bottom-anchored CommentPop.
        setPopupGravity(Gravity.CENTER);
        setClipChildren(false);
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
        // Mirror of the show animation, going from fully opaque to invisible.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_draft);
    }

    /**
     * Holds the context and listener; build() hands this object to the constructor, whose click
     * handlers keep a reference to it.
     */
    public static class Builder {
        public Context context;

        /**
         * Optional; when null, save and don't-save behave like cancel.
         */
        public OnDeleteListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public DraftPop build() {
            return new DraftPop(context, this);
        }

        public OnDeleteListener getListener() {
            return listener;
        }

        public Builder setListener(OnDeleteListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
