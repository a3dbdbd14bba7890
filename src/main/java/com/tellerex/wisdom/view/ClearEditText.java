/*
 * An EditText that clears itself when a tap ends on its right-hand compound drawable, or when
 * clear() is called. onTouchEvent checks each touch, and a qualifying ACTION_UP calls clear. clear
 * empties the text and then notifies the optional listener.
 */
package com.tellerex.wisdom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search box with a clear button: a tap on the right-hand drawable (when the layout gives one), or
 * clear(), empties the text and tells the clear listener.
 */
public class ClearEditText extends AppCompatEditText {

    public interface OnClearBtnClickListener {
        void onClear();
    }

    private OnClearBtnClickListener onClearBtnClickListener;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClearBtnClickListener(OnClearBtnClickListener listener) {
        this.onClearBtnClickListener = listener;
    }

    public void clear() {
        setText("");
        if (onClearBtnClickListener != null) {
            onClearBtnClickListener.onClear();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. Without one, every touch goes to normal EditText
        // handling.
        Drawable clearIcon = getCompoundDrawables()[2];
        // Only the release counts, and only when its x lies within the icon's width to the left of
        // the right padding. For example, width 600, padding 20 and icon width 40 make any x from
        // 540 upward clear the text.
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            clear();
            // Returning true keeps this release away from EditText's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
