// Stand-in for Android-PickerView's BasePickerView (not served by any registry): a panel with a
// cancel / title / confirm bar over a row of wheel columns (plain NumberPickers), slid up over the
// bottom of the activity's page (or shown in a dialog), with a dimmed backdrop.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;


public abstract class BasePickerView {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected final PickerOptions mOptions;
    protected final Context mContext;
    protected final LinearLayout mWheels;
    private final LinearLayout mPanel;
    private FrameLayout mRootView;
    private Dialog mDialog;
    private boolean mShowing;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        mContext = options.context;
        int padding = dp(12);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = text(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(WRAP, WRAP));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, WRAP, 1f));
        titleBar.addView(submit, new LinearLayout.LayoutParams(WRAP, WRAP));

        mWheels = new LinearLayout(mContext);
        mWheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheels.setBackgroundColor(options.bgColorWheel);

        mPanel = new LinearLayout(mContext);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setClickable(true);
        mPanel.addView(titleBar, new LinearLayout.LayoutParams(MATCH, WRAP));
        mPanel.addView(mWheels, new LinearLayout.LayoutParams(MATCH, WRAP));
    }

    /** The confirm button was tapped: report the chosen values. */
    protected abstract void onSubmit(View confirmButton);

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    private int dp(float dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    /** A wheel column: three rows, each the content text's height times the line spacing. */
    protected NumberPicker addColumn() {
        // Columns here are plain NumberPickers, not the library's own wheel view, so they scroll
        // and look like platform pickers.
        NumberPicker column = new NumberPicker(mContext);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                mContext.getResources().getDisplayMetrics());
        // NumberPicker gained setTextSize and setTextColor in Android 10, so on older versions the
        // content size and colour options are ignored. Only the row height still follows them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            column.setTextSize(textPx);
            column.setTextColor(mOptions.textColorOut);
        }
        int height = Math.round(textPx * mOptions.lineSpacingMultiplier * 3);
        mWheels.addView(column, new LinearLayout.LayoutParams(0, height, 1f));
        return column;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        if (mOptions.isDialog) {
            mDialog = new Dialog(mContext);
            mDialog.setCancelable(mOptions.cancelable);
            mDialog.setCanceledOnTouchOutside(mOptions.outSideCancelable);
            mDialog.setOnDismissListener(d -> mShowing = false);
            ViewGroup parent = (ViewGroup) mPanel.getParent();
            if (parent != null) {
                parent.removeView(mPanel);
            }
            mDialog.setContentView(mPanel);
            mDialog.show();
            return;
        }
        if (mRootView == null) {
            mRootView = new FrameLayout(mContext);
            mRootView.setBackgroundColor(0x60000000);
            mRootView.setOnClickListener(v -> {
                if (mOptions.outSideCancelable) {
                    dismiss();
                }
            });
            mRootView.setFocusableInTouchMode(true);
            mRootView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && mOptions.cancelable) {
                    dismiss();
                }
                return true;
            });
            mRootView.addView(mPanel, new FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM));
        }
        ViewGroup page = ((Activity) mContext).findViewById(android.R.id.content);
        page.addView(mRootView, new FrameLayout.LayoutParams(MATCH, MATCH));
        mRootView.requestFocus();
        mPanel.startAnimation(AnimationUtils.loadAnimation(mContext, com.tellerex.wisdom.R.anim.pickerview_slide_in_bottom));
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            return;
        }
        android.view.animation.Animation out =
                AnimationUtils.loadAnimation(mContext, com.tellerex.wisdom.R.anim.pickerview_slide_out_bottom);
        mPanel.startAnimation(out);
        final View root = mRootView;
        root.postDelayed(() -> {
            ViewGroup page = (ViewGroup) root.getParent();
            if (page != null && !mShowing) {
                page.removeView(root);
            }
        }, out.getDuration());
    }
}
