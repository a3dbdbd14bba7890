/*
 * Centered notice that shows a user's name and how many likes they got, with the count drawn in an
 * accent colour, and one button that closes it. Both texts come from the Builder and are set only
 * when non-empty; otherwise the layout's own text stays. The content behind the popup is blurred,
 * and the popup fades in and out over 300 ms.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tellerex.wisdom.R;

import razerdp.basepopup.BasePopupWindow;

import android.text.TextUtils;

public class PraisePop extends BasePopupWindow {
    @SuppressLint("SetTextI18n")
    public PraisePop(Context context, Builder builder) {
        super(context);
        TextView nameView = findViewById(R.id.mTvName);
        TextView praiseCountView = findViewById(R.id.mTvPraiseCount);
        TextView okView = findViewById(R.id.mTvOk);
        if (!TextUtils.isEmpty(builder.userName)) {
            // The name is shown after a fixed prefix; a null or empty name leaves the layout text.
            nameView.setText("用户"+builder.userName);
        }
        if (!TextUtils.isEmpty(builder.praiseCount)) {
            praiseCountView.setText("共获得" + builder.praiseCount + "个赞");
            // Copies the plain text into a SpannableStringBuilder so a colour span can be placed
            // on part of it.
            SpannableStringBuilder styleBuilder = new SpannableStringBuilder(praiseCountView.getText().toString());
            ForegroundColorSpan countSpan = new ForegroundColorSpan(Color.parseColor("#3976F8"));
            // Start 3 skips the three-character prefix, and the end adds the count's length, so
            // only the count gets coloured. For "12", the text is "共获得12个赞" and the span covers
            // indices 3 to 5.
            styleBuilder.setSpan(countSpan, 3, builder.praiseCount.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            praiseCountView.setText(styleBuilder);
        }
        // The ok view only calls dismiss(); nothing is reported back.
        okView.setOnClickListener(v -> {
            dismiss();
        });
        setPopupGravity(Gravity.CENTER);
        setClipChildren(false);
        // Blurs the content behind the popup.
        setBlurBackgroundEnable(true);
    }

    @Override
    public Animation onCreateShowAnimation() {
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_get_praise);
    }

    public static class Builder {
        public Context context;

        /**
         * Kept as a String; its length decides how many characters get the colour span.
         */
        public String praiseCount;

        public String userName;

        public Builder(Context context) {
            this.context = context;
        }

        public PraisePop build() {
            return new PraisePop(context, this);
        }

        public Builder setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }
    }
}
