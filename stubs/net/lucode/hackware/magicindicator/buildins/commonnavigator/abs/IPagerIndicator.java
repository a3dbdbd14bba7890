// Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): a view drawn over the
// titles that follows the pager, given the titles' bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Title bounds arrive here as plain Rects, whereas MagicIndicator passes its own PositionData
 * objects.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
