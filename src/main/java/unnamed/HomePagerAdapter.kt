/*
 * Serves a fixed list of fragments to a ViewPager by position, with the count taken from the list
 * size. getItem returns the same instance from the list each time. As a state adapter, it may
 * destroy off-screen fragments and keep only their saved state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of a ViewPager, one fragment each. A new adapter set on the pager removes the old pages
 * (HomeFragment builds a new one whenever the categories change); only the page on screen is
 * resumed, so each page's lazyLoad runs when it is first shown.
 */
class HomePagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
