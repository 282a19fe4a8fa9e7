package app.hashtag.adapter

import androidx.fragment.app.Fragment
import app.bio.popular.HashtagFragment
import c.l.a.h
import c.l.a.k

class HashtagPagerAdapter(arrHashtag: ArrayList<HashtagFragment>, fragmentManager: h):k(fragmentManager) {


    /**
     * This is the caller's list itself, so the caller's changes show here until clear() swaps in a
     * new list.
     */
    private var hashtags: ArrayList<HashtagFragment> = arrHashtag

    override fun f(position: Int): CharSequence?
    {
        return " "
    }

    override fun t(position: Int): Fragment {
        return hashtags[position]
    }

    override fun d(): Int
    {

        return hashtags.size
    }

    fun clear()
    {
        hashtags = ArrayList<HashtagFragment>()
        j()
    }

    fun selectAllTags(position: Int)
    {

        // position must be a valid index into hashtags.
        hashtags[position].selectAllTags()
    }

}
