/*
 * Keeps an in-memory list of page fragments for a pager and serves them by position and count.
 * Pages appear in the order addFragment was called, so add them before the pager first reads the
 * adapter.
 */
package app.hashtag.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bio.popular.CaptionCategoryFragment
import androidx.fragment.app.FragmentPagerAdapter

class CategoryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments: ArrayList<Fragment> = ArrayList()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItem(position: Int): Fragment {
        // The position must lie in 0 until getCount(); otherwise the list lookup throws.
        return fragments[position]
    }

    /**
     * Only CaptionCategoryFragment pages are refreshed; other pages are left untouched.
     */
    fun refreshCaptionFragments() {
        for (fragment in fragments) {
            if (fragment is CaptionCategoryFragment) {
                fragment.refreshCategories()
            }
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
