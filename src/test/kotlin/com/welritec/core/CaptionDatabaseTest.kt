/*
 * Writes to and reads back from CaptionDatabase, built on the test application's context, for four
 * kinds of records: favourite bios, saved bios, saved captions with their tags, and saved stories.
 * Each test stores rows through the add or insert methods, reads them back through the getters to
 * check content and order, then deletes them and checks that the lookups report them gone.
 */
package com.welritec.core

import app.caption.model.CaptionFilter
import app.caption.model.CaptionItem
import app.caption.model.TagItem
import app.hashtag.adapter.CaptionAdapter
import app.melvivia.CaptionDatabase
import com.welritec.AppTest
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.Utility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CaptionDatabaseTest : AppTest() {
    private val db = CaptionDatabase(RuntimeEnvironment.getApplication())

    /**
     * smsId is the key that isFavBio, deleteFavBio, isSavedBio and deleteSavedBio take, so each
     * bio here gets a distinct id.
     */
    private fun bio(id: String, text: String) = BIoModel(Utility.viewTypeBio).apply { smsId = id; message = text; languageName = "english" }

    @Test
    fun favouriteBiosAreKeptNewestFirstAndRemoved() {
        db.addFavBio(bio("301", "first"))
        db.addFavBio(bio("302", "second"))
        assertTrue(db.isFavBio("301"))
        // 302 was added after 301 and comes first, showing newest-first order.
        assertEquals(listOf("second", "first"), db.getFavBios(false).map { it.message })
        assertEquals(setOf("301", "302"), db.getFavSmsIds().toSet())
        db.deleteFavBio("301")
        assertFalse(db.isFavBio("301"))
        assertEquals(listOf("302"), db.getFavBios(false).map { it.smsId })
    }

    @Test
    fun savedBiosKeepOneRowPerBioInPlaceWhenEditedAndClear() {
        db.addSavedBio(bio("401", "a"))
        db.addSavedBio(bio("402", "b"))
        val edited = db.getSavedBios(false).first { it.smsId == "401" }.apply { message = "a edited" }
        // Re-adding bio 401 with a changed message updates its row instead of adding another, so
        // the list still holds two entries, b then "a edited".
        db.addSavedBio(edited)
        // one row per bio; the edited one keeps its place (older id, so second)
        assertEquals(listOf("b", "a edited"), db.getSavedBios(false).map { it.message })
        db.deleteSavedBio("402")
        assertFalse(db.isSavedBio("402"))
        db.clearSavedBios()
        assertTrue(db.getSavedBios(false).isEmpty())
    }

    @Test
    fun savedCaptionsComeBackWithTheirTagsAndGoWithThem() {
        val caption = CaptionFilter(CaptionFilter.TYPE_CAPTION).apply {
            captionId = "501"; captionText = "Sunny days"; categoryId = "7"; categoryName = "Summer"; categoryImgName = "s.png"; categoryImgPath = "img/"
            quotesImgName = "q.png"; quotesImgPath = "img/40pc/"
            tags = arrayListOf(TagItem().apply { tagId = "1"; tagName = "sun" }, TagItem().apply { tagId = "2"; tagName = "beach" })
        }
        db.insertLatestItem(caption)
        assertTrue(db.hasLatestItem("501"))
        // single() throws if the table holds no rows or more than one, so exactly one stored
        // caption is required.
        val stored = db.getLatestItems().single()
        assertEquals(CaptionFilter.TYPE_CAPTION, stored.filterType)
        assertEquals("Sunny days", stored.captionText)
        assertEquals("q.png", stored.quotesImgName)
        // The tags come back in the order they were inserted, not sorted by name.
        assertEquals(listOf("sun", "beach"), stored.tags!!.map { it.tagName })
        // Deletion takes the stored object rather than an id, and its tags must go with it.
        db.deleteLatestItem(stored)
        assertFalse(db.hasLatestItem("501"))
        assertTrue(db.getLatestItems().isEmpty())
    }

    @Test
    fun savedStoriesAreTextOrImageRowsNewestFirst() {
        db.insertCaptionList(CaptionItem().apply { captionId = "601"; storyCaption = "plain" })
        db.insertCaptionList(CaptionItem().apply { captionId = "602"; storyCaption = "pictured"; quotesImgName = "p.png"; quotesImgPath = "img/30pc/" })
        val stories = db.captionLists
        // 602 was inserted after 601 and is listed first.
        assertEquals(listOf("602", "601"), stories.map { it.captionId })
        // The story with an image name and path reads back as TYPE_IMAGE; the plain one reads back
        // as TYPE_CAPTION.
        assertEquals(listOf(CaptionAdapter.TYPE_IMAGE, CaptionAdapter.TYPE_CAPTION), stories.map { it.type })
        assertTrue(db.hasCaptionId("601"))
        db.deleteCaptionById("601")
        assertFalse(db.hasCaptionId("601"))
    }
}
