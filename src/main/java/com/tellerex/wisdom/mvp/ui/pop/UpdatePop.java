/*
 * A centred confirm/cancel dialog that shows a title, an HTML-formatted message and an optional
 * confirm label, all taken from a Builder. The constructor fills the views from the Builder and
 * attaches click handlers to the two buttons. Each handler reports a code to an optional
 * OnDeleteListener and closes the popup. The dialog fades in and out over 300 ms and blurs what
 * lies behind it.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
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

public class UpdatePop extends BasePopupWindow {

    public UpdatePop(Context context, Builder builder) {
        super(context);

        TextView mTvTitle = findViewById(R.id.mTvTitle);
        // If the title is null or empty, the layout's own title text stays in place. The confirm
        // label below follows the same rule.
        if (!TextUtils.isEmpty(Builder.getTitle(builder))) {
            mTvTitle.setText(Builder.getTitle(builder));
        }

        TextView mTvContent = findViewById(R.id.mTvContent);
        // The content must be set before build(). A null content throws at the contains() call
        // that follows.
        String content = Builder.getContent(builder);
        // Turn escaped "\n" sequences into line breaks (<br>: the content is shown as HTML)
        if (content.contains("\\n")) {
            // The regex matches a literal backslash followed by n. For example, the text a\nb,
            // with a real backslash, becomes a<br>b, which the HTML step then renders as two
            // lines.
            content = content.replaceAll("\\\\n", "<br>");
        }
        // The content is parsed as HTML and shown with its markup
        Spanned show;
        // The two-argument fromHtml exists only from API 24 (N). Older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            show = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            show = Html.fromHtml(content);
        }
        mTvContent.setText(show);

        TextView mTvCancel = findViewById(R.id.mTvCancel);
        TextView mTvConfirm = findViewById(R.id.mTvConfirm);
        if (!TextUtils.isEmpty(Builder.getConfirmText(builder))) {
            mTvConfirm.setText(Builder.getConfirmText(builder));
        }
        // The two buttons run in opposite orders. Confirm notifies the listener before dismiss();
        // cancel
        // calls dismiss() first and then notifies.
        mTvConfirm.setOnClickListener(v -> {
            if (builder.getListener() != null) {
                // Confirm reports code 1 and cancel reports code 0. The listener distinguishes the
                // buttons only by this number.
                builder.getListener().onDelete(1);
            }
            dismiss();
        });
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            if (builder.getListener() != null) {
                builder.getListener().onDelete(0);
            }
        });
        setPopupGravity(Gravity.CENTER);
        setClipChildren(false);
        // The background behind the centred dialog is blurred while the dialog is shown.
        setBlurBackgroundEnable(true);
    }

    @Override
    public Animation onCreateShowAnimation() {
        Animation alphaAnim = new AlphaAnimation(0, 1f);
        alphaAnim.setDuration(300);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        return alphaAnim;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        Animation alphaAnim = new AlphaAnimation(1, 0f);
        alphaAnim.setDuration(300);
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        return alphaAnim;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_upgrade);
    }


    /**
     * Only content is required before build(). title and confirmText may stay null, which keeps
     * the layout defaults, and listener may stay null, in which case no callback is sent.
     */
    public static class Builder {

        public Context context;
        public String title;
        public String content;
        public String confirmText;
        public OnDeleteListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public UpdatePop build() {
            return new UpdatePop(this.context, this);
        }

        public UpdatePop.Builder setContent(String content) {
            this.content = content;
            return this;
        }


        public UpdatePop.Builder setConfirmText(String confirm) {
            this.confirmText = confirm;
            return this;
        }

        public UpdatePop.Builder setListener(OnDeleteListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdatePop.Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static String getConfirmText(Builder builder) {
            return builder.confirmText;
        }

        /**
         * Unlike the other accessors, this one is an instance method. The click handlers call it
         * on the captured builder.
         */
        public OnDeleteListener getListener() {
            return listener;
        }

    }
}
