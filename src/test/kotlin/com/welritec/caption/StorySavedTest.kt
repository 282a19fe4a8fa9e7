/*
 * Tests the actions on a story row in the feed and the saved-stories tab of stories mode.
 * saveFirstStory taps the first row's like icon and waits until the backend's like count for that
 * story has risen by one. It returns the story with its count from before the tap. The tests then
 * check the local CaptionDatabase, the clipboard, the share chooser and tab 1's list, and that
 * unsaving removes the row and brings the backend count back.
 */
package com.welritec.caption

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.CaptionItem
import app.hashtag.adapter.CaptionAdapter
import app.melvivia.CaptionDatabase
import com.like.LikeButton
import com.welritec.AppTest
import com.welritec.R
import com.welritec.backendLikes
import com.welritec.caption.StoryScreens.storiesMode
import com.welritec.caption.StoryScreens.tapTab
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.clipboardText
import com.welritec.idleUntil
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A story row's copy / share / save, and the saved stories (tab 1). */
@RunWith(RobolectricTestRunner::class)
class StorySavedTest : AppTest() {
    /**
     * Image rows show the story in tvImgCaption, text rows in tvCaption; a row has only one of
     * them.
     */
    private fun text(row: View) =
        (row.findViewById<TextView?>(R.id.tvCaption) ?: row.findViewById<TextView>(R.id.tvImgCaption)).text.toString()

    /** Opens stories mode, saves the first story of the feed; returns it with its likes before. */
    private fun saveFirstStory(main: CaptionMainActivity): Pair<CaptionItem, Int> {
        val feed = main.findViewById<RecyclerView>(R.id.feedList)
        idleUntil { feed.adapter!!.itemCount == 20 }
        settle()
        val story = (feed.adapter as CaptionAdapter).captionList[0]
        // The count is read from the backend before the tap, so the check below sees the increase
        // this tap caused.
        val likes = backendLikes("storycaption", story.captionId!!)
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imglike).performClick()
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast())
        // The like reaches the backend asynchronously, so the test waits for the new count instead
        // of reading it once.
        idleUntil { backendLikes("storycaption", story.captionId!!) == likes + 1 }
        return story to likes
    }

    /**
     * The !! fails unless the saved tab's fragment already has a view.
     */
    private fun savedList(main: CaptionMainActivity) = main.storyFavoriteFragment.view!!.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun storyRowCopiesSharesAndSavesIntoTheSavedTab() {
        val main = storiesMode().get()
        val (story, _) = saveFirstStory(main)
        // A save writes the story's id to the local CaptionDatabase as well as the backend.
        assertTrue(CaptionDatabase(main).hasCaptionId(story.captionId!!))
        val row = main.findViewById<RecyclerView>(R.id.feedList).findViewHolderForAdapterPosition(0)!!.itemView

        row.findViewById<View>(R.id.imgcopy).performClick()
        assertEquals(story.storyCaption, clipboardText())
        assertEquals("Caption copied", ShadowToast.getTextOfLatestToast())

        row.findViewById<View>(R.id.imgshare).performClick()
        // The share tap starts a chooser that wraps the real share intent, taken from
        // EXTRA_INTENT. Its text starts with the story and may carry more after it.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(story.storyCaption!!))

        tapTab(main, R.id.hashtags)
        val saved = savedList(main)
        assertEquals(1, saved.adapter!!.itemCount)
        val savedRow = saved.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(story.storyCaption, text(savedRow))
        // The saved row must show the like as already on.
        assertTrue(savedRow.findViewById<LikeButton>(R.id.imglike).isLiked)
        assertEquals(View.GONE, main.storyFavoriteFragment.view!!.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun unsavingInTheSavedTabEmptiesItAndTakesTheLikeBack() {
        val main = storiesMode().get()
        val (story, likes) = saveFirstStory(main)
        tapTab(main, R.id.hashtags)
        savedList(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imglike).performClick()
        settle()
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
        assertEquals(0, savedList(main).adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.storyFavoriteFragment.view!!.findViewById<View>(R.id.emptyView).visibility)
        // The database must hold no saved story once the only one is removed.
        assertTrue(CaptionDatabase(RuntimeEnvironment.getApplication()).captionLists.isEmpty())
        // Unsaving takes the like back on the backend, returning the count to its value from
        // before the save.
        idleUntil { backendLikes("storycaption", story.captionId!!) == likes }
    }
}
