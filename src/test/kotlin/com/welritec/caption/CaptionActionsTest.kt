/*
 * Tests the buttons on a caption card in the Love category's list: copy to the clipboard, share
 * through a chooser, like and unlike, and the tag chip and subcategory links. Likes are checked
 * both against the backend's counts and against the local CaptionDatabase. Each test reaches the
 * screen the way a user does, through the captions grid. It waits with idleUntil for lists and
 * counts to arrive before asserting.
 */
package com.welritec.caption

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import com.like.LikeButton
import com.welritec.AppTest
import com.welritec.R
import com.welritec.backendLikes
import com.welritec.caption.Activity.CaptionTagsItemActivity
import com.welritec.caption.CaptionTestKit.app
import com.welritec.caption.CaptionTestKit.captions
import com.welritec.caption.CaptionTestKit.id
import com.welritec.caption.CaptionTestKit.inSubcategory
import com.welritec.caption.CaptionTestKit.openCaptions
import com.welritec.caption.CaptionTestKit.row
import com.welritec.caption.CaptionTestKit.visible
import com.welritec.caption.CaptionTestKit.withTag
import com.welritec.clipboardText
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The actions of a caption card (CaptionListAdapter rows). */
@RunWith(RobolectricTestRunner::class)
class CaptionActionsTest : AppTest() {
    @Before
    fun setUp() = CaptionTestKit.reset()

    private fun list(screen: CaptionTagsItemActivity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits until the progress bar is hidden and at least one row is held; the !! fails if no
        // adapter is set.
        idleUntil { !visible(screen.findViewById(R.id.progressBar)) && list.adapter!!.itemCount > 0 }
        return list
    }

    /** The Love category's screen, as a user opens it from the grid. */
    private fun loveScreen(): CaptionTagsItemActivity {
        val captions = openCaptions()
        val grid = captions.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        idleUntil { grid.adapter!!.itemCount > 0 }
        // Position 0 is Love, the first category in the grid's order.
        row(grid, 0).performClick()
        return follow(captions, CaptionTagsItemActivity::class.java).get()
    }

    @Test
    fun cardCopiesSharesLikesAndOpensItsTagAndCategory() {
        val screen = loveScreen()
        val card = row(list(screen), 0)
        val text = card.findViewById<TextView>(R.id.txtCaption).text.toString()
        // The id is looked up by text, so this caption's text must be unique in the data set.
        val id = id(text)

        card.findViewById<View>(R.id.imgCopy).performClick()
        assertEquals(text, clipboardText())

        card.findViewById<View>(R.id.imgShare).performClick()
        // nextStartedActivity takes the intent the share click started; the chooser wraps the
        // actual text intent.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(text, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Counts are compared with this starting value rather than a fixed number, so likes left
        // over from earlier tests do not matter.
        val before = backendLikes("caption", id)
        card.findViewById<LikeButton>(R.id.likeButton).performClick()
        // The backend must count exactly one more like, and the liked caption must also be
        // recorded locally.
        idleUntil { backendLikes("caption", id) == before + 1 }
        assertTrue(card.findViewById<LikeButton>(R.id.likeButton).isLiked)
        assertTrue(CaptionDatabase(app).hasLatestItem(id))

        // the first tag chip opens that tag's captions
        val chips = card.findViewById<RecyclerView>(R.id.tags_recycler_view)
        val chip = row(chips, 0).findViewById<TextView>(R.id.txtFilter)
        // The chip shows the tag with a leading '#', while the opened screen's title shows it
        // without one.
        assertEquals("#love", chip.text.toString())
        chip.performClick()
        val tag = follow(screen, CaptionTagsItemActivity::class.java).get()
        assertEquals("love", tag.findViewById<TextView>(R.id.titleText).text.toString())
        val tagList = list(tag)
        // 131 is the love tag's id.
        assertEquals(withTag(131), captions(tagList).toSet())

        // on a tag's list each card names its subcategory, which opens that subcategory's captions
        val tagCard = row(tagList, 0)
        val category = tagCard.findViewById<TextView>(R.id.tvTags)
        assertTrue(visible(category))
        val name = category.text.toString()
        category.performClick()
        val sub = follow(tag, CaptionTagsItemActivity::class.java).get()
        assertEquals(name, sub.findViewById<TextView>(R.id.titleText).text.toString())
        // Maps the two subcategory names to their ids 111 and 112; any other name fails on the !!.
        val subcategory = mapOf("Romantic" to 111, "Couple" to 112)[name]!!
        assertEquals(inSubcategory(subcategory), captions(list(sub)).toSet())
    }

    @Test
    fun unlikeTakesTheLikeBackAndOfflineLikesStayLocal() {
        val screen = loveScreen()
        val card = row(list(screen), 1)
        val id = id(card.findViewById<TextView>(R.id.txtCaption).text.toString())
        val like = card.findViewById<LikeButton>(R.id.likeButton)
        val before = backendLikes("caption", id)
        like.performClick()
        // A like and then an unlike bring the backend count back to its starting value and remove
        // the local record.
        idleUntil { backendLikes("caption", id) == before + 1 }
        like.performClick()
        idleUntil { backendLikes("caption", id) == before }
        assertFalse(like.isLiked)
        assertFalse(CaptionDatabase(app).hasLatestItem(id))

        // While offline the like is kept only in CaptionDatabase. The 500 ms wait gives any
        // request time to go out, so an unchanged backend count means none was sent.
        online(false)
        like.performClick()
        settle(500)
        assertTrue(CaptionDatabase(app).hasLatestItem(id))
        assertEquals(before, backendLikes("caption", id))
    }
}
