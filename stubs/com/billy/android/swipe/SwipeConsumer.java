// Stand-in for SmartSwipe's SwipeConsumer (not served by any registry): moves its wrapper's content
// along with a swipe in an enabled direction; released past half way (or flung) the content leaves,
// otherwise it slides back. Listeners follow every step.
package com.billy.android.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {
    /** Directions name the side the swipe pulls from: LEFT moves the content rightwards, and so on. */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 1 << 1;
    public static final int DIRECTION_TOP = 1 << 2;
    public static final int DIRECTION_BOTTOM = 1 << 3;

    public static final int STATE_NONE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private static final float FLING_VELOCITY = 1000f;

    protected SmartSwipeWrapper mWrapper;
    private int mEnabledDirections;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private int mDirection;
    private float mProgress;
    private int mState = STATE_NONE;

    public SwipeConsumer enableDirection(int direction) {
        mEnabledDirections |= direction;
        return this;
    }

    public SwipeConsumer enableVertical() {
        return enableDirection(DIRECTION_TOP | DIRECTION_BOTTOM);
    }

    public SwipeConsumer addListener(SwipeListener listener) {
        mListeners.add(listener);
        return this;
    }

    boolean canStart(int direction) {
        return mState == STATE_NONE && (mEnabledDirections & direction) != 0;
    }

    void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onConsumerAttachedToWrapper(wrapper, this);
        }
    }

    void onDetachFromWrapper() {
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onConsumerDetachedFromWrapper(mWrapper, this);
        }
    }

    void onSwipeStart(int direction) {
        mDirection = direction;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeStart(mWrapper, this, direction);
        }
        setState(STATE_DRAGGING);
    }

    void onSwipeProcess(float progress, boolean settling) {
        mProgress = progress;
        onDisplayDistanceChanged(mDirection, progress);
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeProcess(mWrapper, this, mDirection, settling, progress);
        }
    }

    void onSwipeRelease(float xVelocity, float yVelocity) {
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeRelease(mWrapper, this, mDirection, mProgress, xVelocity, yVelocity);
        }
        setState(STATE_SETTLING);
        float velocity;
        switch (mDirection) {
            case DIRECTION_LEFT: velocity = xVelocity; break;
            case DIRECTION_RIGHT: velocity = -xVelocity; break;
            case DIRECTION_TOP: velocity = yVelocity; break;
            default: velocity = -yVelocity;
        }
        boolean dismiss = velocity > FLING_VELOCITY || (mProgress > 0.5f && velocity > -FLING_VELOCITY);
        if (dismiss) {
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.consumerWillDismiss(mWrapper, this, mDirection);
            }
        }
        settleTo(dismiss ? 1f : 0f);
    }

    private void settleTo(final float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, target);
        animator.setDuration((long) (250 * Math.abs(target - mProgress)));
        animator.addUpdateListener(a -> onSwipeProcess((Float) a.getAnimatedValue(), true));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 1f) {
                    for (SwipeListener listener : new ArrayList<>(mListeners)) {
                        listener.onSwipeOpened(mWrapper, SwipeConsumer.this, mDirection);
                    }
                } else {
                    setState(STATE_NONE);
                }
            }
        });
        animator.start();
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeStateChanged(mWrapper, this, state, mDirection, mProgress);
        }
    }

    /** Moves the content the progress's share of the wrapper's width or height, away from the pulled side. */
    protected void onDisplayDistanceChanged(int direction, float progress) {
        View content = mWrapper.getContentView();
        switch (direction) {
            case DIRECTION_LEFT: content.setTranslationX(progress * mWrapper.getWidth()); break;
            case DIRECTION_RIGHT: content.setTranslationX(-progress * mWrapper.getWidth()); break;
            case DIRECTION_TOP: content.setTranslationY(progress * mWrapper.getHeight()); break;
            default: content.setTranslationY(-progress * mWrapper.getHeight());
        }
    }
}
