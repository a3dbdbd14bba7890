/*
 * A centred confirmation popup with a blurred background, configured entirely through its Builder.
 * build() passes the builder to the constructor, which fills the pop_common layout's title,
 * content and button texts, applies the visibility flags and wires both buttons. Each button
 * dismisses the popup first and then reports its choice through onDelete to the builder's
 * listener, if one is set. Show and dismiss use 200 ms fades.
 */
package com.tellerex.wisdom.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tellerex.wisdom.R;

import razerdp.basepopup.BasePopupWindow;

import android.text.TextUtils;
import unnamed.OnDeleteListener;

public class CommonPop extends BasePopupWindow {
    public CommonPop(Context context, final Builder builder) {
        super(context);
        TextView mTvTitle = findViewById(R.id.mTvTitle);
        // A non-empty title is shown here, but the titleVisible check below runs afterwards and
        // decides the final visibility.
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            mTvTitle.setText(Builder.getTitle(builder));
            mTvTitle.setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.mTvContent)).setText(Builder.getContent(builder));

        TextView confirmView = findViewById(R.id.mTvConfirm);
        // An empty or null confirm text keeps whatever text the layout gives the button.
        if (!TextUtils.isEmpty(Builder.getConfirmText(builder))) {
            confirmView.setText(Builder.getConfirmText(builder));
        }

        TextView cancelTv = findViewById(R.id.mTvCancel);
        final View mDivider = findViewById(R.id.mDividerView);
        // titleVisible defaults to false, so unless setTitleVisible(true) is called the title
        // stays hidden even when one is set.
        if (Builder.isTitleVisible(builder)) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        // Hiding cancel also hides the divider view with it.
        if (Builder.isCancelHidden(builder)) {
            cancelTv.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }


        confirmView.setOnClickListener(view -> {
            dismiss();
            if (builder.getListener() != null) {
                // Confirm reports 0 and cancel reports 1 to the same onDelete callback, both after
                // dismiss() has been called.
                builder.getListener().onDelete(0);
            }
        });

        cancelTv.setOnClickListener(view -> {
            dismiss();
            if (builder.getListener() != null) {
                builder.getListener().onDelete(1);
            }
        });

        // outsideDismiss defaults to false, so outside touches do not close the popup unless the
        // builder enabled them.
        setAllowDismissWhenTouchOutside(Builder.isOutsideDismiss(builder));
        setPopupGravity(Gravity.CENTER);
        setClipChildren(false);
        setBlurBackgroundEnable(true);
    }

    @Override
    public View onCreateContentView() {
        // The views looked up in the constructor come from this layout.
        return createPopupById(R.layout.pop_common);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Both fades last 200 ms with an accelerating interpolator: 0 to 1 here, 1 to 0 in
        // onCreateDismissAnimation().
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }


    /**
     * Holds the popup's settings; setters return the builder for chaining, and each build()
     * creates a new CommonPop from the current values.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String content;
        public String confirmText;
        public OnDeleteListener listener;
        public boolean cancelHidden;
        public boolean titleVisible;
        public boolean outsideDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOutsideDismiss(boolean outsideDismiss) {
            this.outsideDismiss = outsideDismiss;
            return this;
        }

        /**
         * These accessors are static and take the builder as an argument; getListener is the one
         * instance accessor.
         */
        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static String getConfirmText(Builder builder) {
            return builder.confirmText;
        }

        public static boolean isCancelHidden(Builder builder) {
            return builder.cancelHidden;
        }

        public static boolean isTitleVisible(Builder builder) {
            return builder.titleVisible;
        }

        public static boolean isOutsideDismiss(Builder builder) {
            return builder.outsideDismiss;
        }

        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setCancelHidden(boolean cancelHidden) {
            this.cancelHidden = cancelHidden;
            return this;
        }

        public CommonPop build() {
            return new CommonPop(context, this);
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setListener(OnDeleteListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OnDeleteListener getListener() {
            return this.listener;
        }
    }
}
