/*
 * A custom-drawn switch with one boolean state. A click toggles checked, redraws the view and
 * notifies the listener, while setChecked sets the state and redraws without notifying anyone.
 * onDraw paints a pill-shaped track whose colour depends on the state, and a white knob at the
 * right end when checked or the left end otherwise.
 */
package com.tellerex.wisdom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob. A tap flips it and tells the listener;
 * setChecked only changes what it shows (the screens set the stored state that way).
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so taps reach the click listener set below.
        setClickable(true);
        setOnClickListener(v -> {
            checked = !checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // No listener call happens here, so setting the state from code never triggers the
        // listener's handling.
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(checked ? Color.parseColor("#2A70FF") : Color.parseColor("#DDDDDD"));
        // A corner radius of half the height gives the track fully round ends.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 2 px less than half the height, leaving a margin, and its centre
        // sits half a height in from the chosen end. For example, height 40 and width 80 put the
        // checked knob's centre at x 60 with radius 18.
        canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
