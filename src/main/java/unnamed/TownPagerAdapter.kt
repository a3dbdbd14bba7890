/*
 * Backs the pager with a list that the caller owns. Item ids and positions are derived from
 * fragment identity, so a replaced page gets rebuilt rather than kept.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * The province / city / county pages of ChooseHomeTownAct. The caller replaces pages in the list
 * and calls notifyDataSetChanged: a page no longer in the list is dropped and its replacement,
 * a new fragment with its own item id, is added.
 */
class TownPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * FragmentPagerAdapter files each page's fragment under this id. A fragment that replaces
     * another is stored under its own id instead of taking over the fragment held under the old
     * one.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun getItemPosition(item: Any): Int {
        val index = fragments.indexOf(item)
        // A page still in the list reports its current index and is kept, while a removed page
        // returns POSITION_NONE and is destroyed.
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }
}
