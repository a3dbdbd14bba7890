// Stand-in for LayoutManagerGroup's OnViewPagerListener (not served by any registry): page events of
// a ViewPagerLayoutManager.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first page has been laid out. */
    void onInitComplete();

    /** A page left the screen; isNext = the list was moving on to later pages. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on a new page; isBottom = it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
