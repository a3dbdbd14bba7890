// Stand-in for SmartSwipe's SmartSwipeWrapper (not served by any registry): the frame around a swiped
// view. It takes over a drag that starts on the view in a direction one of its consumers enables
// (unless a view under the finger can still scroll that way) and feeds the consumer the progress.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {
    private View mContentView;
    private final List<SwipeConsumer> mConsumers = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDecided;
    private SwipeConsumer mActive;
    private int mDirection;
    private VelocityTracker mVelocityTracker;

    public SmartSwipeWrapper(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContentView(View contentView) {
        mContentView = contentView;
        addView(contentView);
    }

    public View getContentView() {
        return mContentView;
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        mConsumers.add(consumer);
        consumer.onAttachToWrapper(this);
        return consumer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (SwipeConsumer consumer : mConsumers) {
            consumer.onDetachFromWrapper();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (!mDecided) {
                    tryStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        return mActive != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return inContent(ev.getX(), ev.getY());
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (!mDecided) {
                    tryStart(ev);
                }
                if (mActive != null) {
                    drag(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(ev);
                if (mActive != null) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mActive.onSwipeRelease(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
                }
                reset();
                return true;
        }
        return true;
    }

    private void onDown(MotionEvent ev) {
        reset();
        mDownX = ev.getX();
        mDownY = ev.getY();
        track(ev);
    }

    private void track(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void reset() {
        mDecided = false;
        mActive = null;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private boolean inContent(float x, float y) {
        float left = mContentView.getLeft() + mContentView.getTranslationX();
        float top = mContentView.getTop() + mContentView.getTranslationY();
        return x >= left && y >= top && x < left + mContentView.getWidth() && y < top + mContentView.getHeight();
    }

    /** Decides once per gesture, when the finger has moved past the touch slop. */
    private void tryStart(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.max(Math.abs(dx), Math.abs(dy)) < mTouchSlop) {
            return;
        }
        mDecided = true;
        if (!inContent(mDownX, mDownY)) {
            return;
        }
        int direction = Math.abs(dx) > Math.abs(dy)
                ? (dx > 0 ? SwipeConsumer.DIRECTION_LEFT : SwipeConsumer.DIRECTION_RIGHT)
                : (dy > 0 ? SwipeConsumer.DIRECTION_TOP : SwipeConsumer.DIRECTION_BOTTOM);
        float x = mDownX - mContentView.getLeft() - mContentView.getTranslationX();
        float y = mDownY - mContentView.getTop() - mContentView.getTranslationY();
        if (canScroll(mContentView, direction, x, y)) {
            return;
        }
        for (SwipeConsumer consumer : mConsumers) {
            if (consumer.canStart(direction)) {
                mActive = consumer;
                mDirection = direction;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                consumer.onSwipeStart(direction);
                return;
            }
        }
    }

    private void drag(MotionEvent ev) {
        float distance;
        float size;
        switch (mDirection) {
            case SwipeConsumer.DIRECTION_LEFT: distance = ev.getX() - mDownX; size = getWidth(); break;
            case SwipeConsumer.DIRECTION_RIGHT: distance = mDownX - ev.getX(); size = getWidth(); break;
            case SwipeConsumer.DIRECTION_TOP: distance = ev.getY() - mDownY; size = getHeight(); break;
            default: distance = mDownY - ev.getY(); size = getHeight();
        }
        mActive.onSwipeProcess(size <= 0 ? 0f : Math.max(0f, Math.min(1f, distance / size)), false);
    }

    /** Whether the view, or a view in it under (x, y) (the view's coordinates), can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        switch (direction) {
            case SwipeConsumer.DIRECTION_LEFT: return view.canScrollHorizontally(-1);
            case SwipeConsumer.DIRECTION_RIGHT: return view.canScrollHorizontally(1);
            case SwipeConsumer.DIRECTION_TOP: return view.canScrollVertically(-1);
            default: return view.canScrollVertically(1);
        }
    }
}
