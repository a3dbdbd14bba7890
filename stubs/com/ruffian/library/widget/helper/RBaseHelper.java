// Stand-in for RWidgetHelper's RBaseHelper (com.ruffian.library.widget.helper; not served by any
// registry): paints its view's background as a shape whose fill and border colours the callers set.
// A shape background given in the layout is kept (corners included) and recoloured.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RBaseHelper<T extends View> {
    protected final T mView;
    private GradientDrawable mBackground;

    public RBaseHelper(T view) {
        mView = view;
    }

    /**
     * Only the normal state is drawn here; RWidgetHelper's helper also keeps pressed, disabled and
     * selected colours and switches between them through a state list.
     */
    private GradientDrawable background() {
        if (mBackground == null) {
            Drawable own = mView.getBackground();
            mBackground = own instanceof GradientDrawable
                    ? (GradientDrawable) own.mutate() : new GradientDrawable();
            mView.setBackground(mBackground);
        }
        return mBackground;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        background().setColor(color);
        return this;
    }

    /** The border is 1dp wide. */
    public RBaseHelper setBorderColorNormal(int color) {
        // RWidgetHelper takes the border width from its own setting (setBorderWidthNormal or the
        // layout attribute); this stub has none and strokes 1dp on every colour call.
        int width = Math.max(1, Math.round(mView.getResources().getDisplayMetrics().density));
        background().setStroke(width, color);
        return this;
    }
}
