// Stand-in for SmartSwipe's SwipeListener (com.billy.android.swipe.listener; not served by any
// registry): told about a SwipeConsumer's swipes, including the one that will dismiss its content.
package com.billy.android.swipe.listener;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public interface SwipeListener {
    void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer);

    void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer);

    void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int state, int direction, float progress);

    void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    /** progress runs from 0 (content in place) to 1 (content moved fully away); settling = animating. */
    void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean settling, float progress);

    void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float progress, float xVelocity, float yVelocity);

    /** The content has moved fully away. */
    void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    /** The swipe was released far or fast enough: the content now moves fully away (then onSwipeOpened). */
    void consumerWillDismiss(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);
}
