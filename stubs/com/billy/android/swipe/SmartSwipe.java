// Stand-in for SmartSwipe's SmartSwipe (not served by any registry): puts a SmartSwipeWrapper in a
// view's place (or an activity's page's place), holding the view, so consumers can swipe it.
package com.billy.android.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class SmartSwipe {

    /** Wraps the page set with setContentView. */
    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return wrap(content.getChildAt(0));
    }

    /** The wrapper fills the view's parent; the view keeps its own layout params inside it. */
    public static SmartSwipeWrapper wrap(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) parent;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(view);
        group.removeViewAt(index);
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        wrapper.setContentView(view);
        group.addView(wrapper, index, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
