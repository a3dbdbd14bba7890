// Stand-in for SmartSwipe's ActivitySlidingBackConsumer (not served by any registry): slides the
// activity's page away with the swipe. The real one also moves the page below by the relative move
// factor; a plain window has no page below to show, so here the factor is how far the sliding page
// fades (0 = not at all, 1 = fully at the end of the swipe).
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

public class ActivitySlidingBackConsumer extends SwipeConsumer {
    private float mRelativeMoveFactor = 0.5f;

    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        mRelativeMoveFactor = Math.max(0f, Math.min(1f, factor));
        return this;
    }

    @Override
    protected void onDisplayDistanceChanged(int direction, float progress) {
        super.onDisplayDistanceChanged(direction, progress);
        mWrapper.getContentView().setAlpha(1f - progress * mRelativeMoveFactor);
    }
}
