// Stand-in for MagicIndicator's IPagerTitleView (not served by any registry): a tab title told when it
// is selected, and how far the pager is moving onto or away from it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager is leaving this title: 0 = still fully on it, 1 = fully on the neighbour. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager is coming onto this title: 0 = not yet, 1 = fully on it. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
