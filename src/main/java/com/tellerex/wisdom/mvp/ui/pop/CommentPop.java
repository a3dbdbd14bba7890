/*
 * Bottom-anchored comment box. The user types into an edit field, then either taps the publish
 * view or presses the keyboard's send action; in both cases the trimmed text goes to the Builder's
 * StringConsumer and the popup is dismissed. A TextWatcher keeps the publish view enabled only
 * while the trimmed text is non-empty. The popup slides up from below with the keyboard raised on
 * the edit field, and dismissing it hides the keyboard. Instances are made through
 * Builder.build(), which passes the Builder itself to the constructor.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.ruffian.library.widget.REditText;
import com.tellerex.wisdom.R;

import razerdp.basepopup.BasePopupWindow;

import android.text.TextUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.StringConsumer;

public class CommentPop extends BasePopupWindow {

    @SuppressLint("SetTextI18n")
    public CommentPop(Context context, final Builder builder) {
        super(context);

        final REditText editText = findViewById(R.id.mEdtComment);
        final TextView publishView = findViewById(R.id.mTvPub);
        CheckedTextView  transCheckBox = findViewById(R.id.mCbTrans);
        // A null or empty hint keeps whatever hint the layout defines.
        if (!TextUtils.isEmpty(builder.hint)) {
            editText.setHint(builder.hint);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so text of only spaces disables publishing while " a "
                // enables it.
                publishView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean sent = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = editText.getText().toString().trim();
                    // Like the publish button, sending needs text besides whitespace.
                    if (TextUtils.isEmpty(content)) {
                        // Returning true marks the action as handled, so the editor does nothing
                        // further and the popup stays open.
                        return true;
                    }
                    // The listener is optional; without one, dismiss() still runs.
                    if (builder.listener != null) {
                        builder.listener.accept(content);
                    }
                    dismiss();
                    sent = true;
                }
                // False for any other action id, which leaves it to the editor's default handling.
                return sent;
            }
        });
        publishView.setOnClickListener(v -> {
            // Passes the same trimmed text that the send action uses.
            String content = editText.getText().toString().trim();
            if (builder.listener != null) {
                builder.listener.accept(content);
            }
            dismiss();
        });
        setPopupGravity(Gravity.BOTTOM);
        setClipChildren(false);
        setAdjustInputMethod(true);
        setBackgroundColor(Color.TRANSPARENT);
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on each dismissal, including the ones after publishing or sending, so the
                // keyboard is closed along with the popup.
                KeyboardUtils.hideSoftInput(editText);
            }
        });
        // Focuses the edit field and raises the keyboard when the popup is shown.
        setAutoShowInputMethod(editText, true);
        setAdjustInputMode(524288);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts one parent height below its final place and ends there, so the box rises from the
        // bottom edge over 300 ms while decelerating.
        Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(300);
        return showAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // The reverse of onCreateShowAnimation(): slides down by one parent height over 300 ms.
        Animation dismissAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        dismissAnimation.setInterpolator(new DecelerateInterpolator());
        dismissAnimation.setDuration(300);
        return dismissAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_comment);
    }

    /**
     * The hint is read once in the constructor. The listener is read from this object on each send
     * or click, so replacing it after build() changes where the text goes.
     */
    public static class Builder {
        public Context context;

        public String hint;

        public StringConsumer listener;

        public Builder(Context context) {
            this.context = context;
        }

        public CommentPop build() {
            return new CommentPop(context, this);
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setListener(StringConsumer listener) {
            this.listener = listener;
            return this;
        }
    }
}
