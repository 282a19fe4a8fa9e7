/*
 * Checks the saved-captions tab of captions mode end to end. A caption is liked inside a
 * category's list, the home activity is taken through a full stop and restart, and tab 1 must then
 * list the caption or, once it is unliked, show its empty view. likeFirstCaptionOfFirstCategory
 * drives both ActivityControllers by hand: it pauses and stops home before following the category
 * screen, then destroys that screen and resumes home, in the order Android uses when one activity
 * covers another and is closed. The second test also expects the local CaptionDatabase to be empty
 * after the unlike.
 */
package com.welritec.caption

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import com.like.LikeButton
import com.welritec.AppTest
import com.welritec.R
import com.welritec.caption.StoryScreens.fromHomeCard
import com.welritec.caption.StoryScreens.tapTab
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Activity.CaptionTagsItemActivity
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The saved captions (ListFragment, tab 1 of captions mode). */
@RunWith(RobolectricTestRunner::class)
class SavedCaptionsTest : AppTest() {
    /**
     * From tab 0's category grid opens the first category's captions, likes the first one and
     * comes back to the captions home. Returns the liked caption's text.
     */
    private fun likeFirstCaptionOfFirstCategory(home: ActivityController<CaptionMainActivity>): String {
        val main = home.get()
        val grid = main.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // The grid fills asynchronously; settle lets the layout finish so the holder at position 0
        // exists.
        idleUntil { grid.adapter != null && grid.adapter!!.itemCount > 0 }
        settle()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Home is paused and stopped before the new screen is followed, as happens when another
        // activity covers it.
        home.pause().stop()
        val captions = follow(main, CaptionTagsItemActivity::class.java)
        val list = captions.get().findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { list.adapter != null && list.adapter!!.itemCount > 0 }
        settle()
        // Reads the text from the row that was laid out, so the returned value is exactly what the
        // user liked.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val text = row.findViewById<TextView>(R.id.txtCaption).text.toString()
        row.findViewById<View>(R.id.likeButton).performClick()
        captions.pause().stop().destroy()
        // Brings home back after the category screen is destroyed; settle lets any reload run
        // before the caller looks at the tabs.
        home.restart().start().resume()
        settle()
        return text
    }

    /**
     * The !! fails if the favorites fragment has no view yet, so tapTab must run first.
     */
    private fun savedList(main: CaptionMainActivity) = main.captionFavoritesFragment.view!!.findViewById<RecyclerView>(R.id.fragment_recyclerView)

    @Test
    fun captionLikedInACategoryIsListedInTheSavedTab() {
        val home = fromHomeCard(R.id.cardCaptions)
        val text = likeFirstCaptionOfFirstCategory(home)
        val main = home.get()
        // R.id.hashtags is the bottom tab the tests use to reach the saved tab.
        tapTab(main, R.id.hashtags)
        val saved = savedList(main)
        assertEquals(1, saved.adapter!!.itemCount)
        val row = saved.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(text, row.findViewById<TextView>(R.id.txtCaption).text.toString())
        // The saved row's like button must start liked, matching the like given in the category
        // list.
        assertTrue(row.findViewById<LikeButton>(R.id.likeButton).isLiked)
        assertEquals(View.GONE, main.captionFavoritesFragment.view!!.findViewById<View>(R.id.fragment_emptyView).visibility)
    }

    @Test
    fun unlikingInTheSavedTabRemovesTheCaption() {
        val app = RuntimeEnvironment.getApplication()
        // Builds captions mode directly from its intent extra instead of going through the home
        // card, the same way CaptionTestKit.openCaptions does.
        val home = Robolectric.buildActivity(
            CaptionMainActivity::class.java,
            android.content.Intent(app, CaptionMainActivity::class.java).putExtra("KEY", app.getString(R.string.title_captions))
        ).setup()
        likeFirstCaptionOfFirstCategory(home)
        val main = home.get()
        tapTab(main, R.id.hashtags)
        // Unlikes the only saved row; the tab is expected to drop it rather than show it unliked.
        savedList(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.likeButton).performClick()
        settle()
        assertEquals(0, savedList(main).adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.captionFavoritesFragment.view!!.findViewById<View>(R.id.fragment_emptyView).visibility)
        assertTrue(CaptionDatabase(app).getLatestItems().isEmpty())
    }
}
