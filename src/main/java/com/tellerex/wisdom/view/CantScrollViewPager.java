/*
 * A ViewPager whose swipe paging is switched off until setScanScroll(true). Pages can still be
 * changed in code, and setCurrentItem(int) always jumps without the smooth-scroll animation.
 */
package com.tellerex.wisdom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CantScrollViewPager extends ViewPager {

    /**
     * Starts false, so both touch methods return false without consulting ViewPager. Drags are
     * neither intercepted from children nor handled.
     */
    public boolean scanScroll = false;

    public CantScrollViewPager(Context context) {
        super(context);
    }

    public CantScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Any call to the one-argument form is routed to the two-argument form with smoothScroll
        // off, so the page switches instantly.
        super.setCurrentItem(item, false);
    }



    /**
     * 设置其是否能滑动换页
     * @param scanScroll false 不能换页， true 可以滑动换页
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
