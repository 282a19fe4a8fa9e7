/*
 * Supplies a list of HashtagFragment pages to a pager, each with a blank title. clear swaps in an
 * empty list and refreshes the pager.
 */
package app.hashtag.adapter

import androidx.fragment.app.Fragment
import app.bio.popular.HashtagFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HashtagPagerAdapter(arrHashtag: ArrayList<HashtagFragment>, fragmentManager: FragmentManager):FragmentStatePagerAdapter(fragmentManager) {


    private var hashtags: ArrayList<HashtagFragment> = arrHashtag

    override fun getPageTitle(position: Int): CharSequence?
    {
        return " "
    }

    override fun getItem(position: Int): Fragment {
        return hashtags[position]
    }

    override fun getCount(): Int
    {

        return hashtags.size
    }

    fun clear()
    {
        hashtags = ArrayList<HashtagFragment>()
        notifyDataSetChanged()
    }

    fun selectAllTags(position: Int)
    {

        // Forwards to the fragment at that page. The position must lie within the list.
        hashtags[position].selectAllTags()
    }

}
