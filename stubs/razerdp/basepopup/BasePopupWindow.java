// Stand-in for razerdp BasePopup 2.2.x (razerdp.basepopup.BasePopupWindow), which no registry here
// serves: only the members this app's pops and their callers use.
package razerdp.basepopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A pop shows the view made by {@link #onCreateContentView()} in a full-screen dialog over the
 * activity: a mask in the background colour fills the window and the content sits at the popup
 * gravity. A tap on the mask dismisses unless that is switched off; so does back, likewise.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final FrameLayout maskView;
    private final View contentView;
    private final Dialog dialog;
    private int popupGravity = Gravity.CENTER;
    private int backgroundColor = 0x88000000;
    private boolean allowDismissWhenTouchOutside = true;
    private boolean adjustInputMethod;
    private EditText autoShowInputView;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** width and height (pixels or MATCH_PARENT / WRAP_CONTENT) replace the layout's own; 0 keeps it. */
    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        maskView = new FrameLayout(context);
        contentView = onCreateContentView();
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = contentView.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) contentView.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }
        maskView.addView(contentView, params);
        maskView.setOnClickListener(v -> {
            if (allowDismissWhenTouchOutside) {
                dismiss();
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(maskView);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    public Animation onCreateShowAnimation() {
        return null;
    }

    public Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout with the pop's own frame as parent, so its layout_* attributes apply. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, maskView, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return contentView.getWidth();
    }

    public int getHeight() {
        return contentView.getHeight();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showPopupWindow() {
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = popupGravity;
        maskView.setBackgroundColor(backgroundColor);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        if (adjustInputMethod) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | (autoShowInputView != null ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE : 0));
        }
        dialog.show();
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
        if (autoShowInputView != null) {
            autoShowInputView.requestFocus();
        }
    }

    public void dismiss() {
        // Closes at once: BasePopup plays onCreateDismissAnimation before dismissing, but this
        // stub never calls that method.
        dialog.dismiss();
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        allowDismissWhenTouchOutside = dismissWhenTouchOutside;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        dialog.setCancelable(backPressEnable);
        return this;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /** The stand-in draws the mask without blurring what lies under it. */
    public BasePopupWindow setBlurBackgroundEnable(boolean blurBackgroundEnable) {
        return this;
    }

    public BasePopupWindow setClipChildren(boolean clipChildren) {
        maskView.setClipChildren(clipChildren);
        return this;
    }

    public BasePopupWindow setAdjustInputMethod(boolean adjustInputMethod) {
        this.adjustInputMethod = adjustInputMethod;
        return this;
    }

    /** With adjustInputMethod the window resizes above the keyboard, whatever the mode flags. */
    public BasePopupWindow setAdjustInputMode(int flag) {
        return this;
    }

    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        autoShowInputView = autoShow ? editText : null;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Only onDismiss here; BasePopup's listener also has onBeforeDismiss, which can stop the
     * dismissal, and this stub has no such hook.
     */
    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }
}
