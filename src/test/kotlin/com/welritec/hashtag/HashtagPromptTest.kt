/*
 * Exercises HashtagUpdateActitivy, which shows an update, rate or share prompt chosen by the
 * EXTRA_DIALOG_TYPE extra, and the HashTagPrefs counters that decide when copies on a tags screen
 * start it. tagsWithASelection opens the Love category, waits for its first tag page and picks one
 * chip, so the copy and open buttons have something to act on. prompt() builds the activity
 * directly, and flags() writes booleans and commits them. Each test reads counters, flags and the
 * stored date after every step, so the order of clicks and showings matters.
 */
package com.welritec.hashtag

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bio.popular.HashtagFragment
import app.caption.model.AppConstants
import app.caption.model.HashtagCategoryType
import app.util.HashTagPrefs
import com.adroitandroid.chipcloud.ChipCloud
import com.welritec.AppTest
import com.welritec.R
import com.welritec.caption.Activity.HashtagSubCategoryAndTagsActivity
import com.welritec.caption.Activity.HashtagUpdateActitivy
import com.welritec.follow
import com.welritec.hashtag.Hashtags.app
import com.welritec.idleUntil
import com.welritec.settle
import com.welritec.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.DateFormat
import java.util.Calendar

/** The rate / update / share prompt that copies and app opens lead to. */
@RunWith(RobolectricTestRunner::class)
class HashtagPromptTest : AppTest() {
    /**
     * Looked up on each use; the !! makes a missing instance fail the test at once.
     */
    private val prefs get() = HashTagPrefs.getInstance()!!

    @Before
    fun fresh() = Hashtags.reset()

    /** The Love category's tags, opened from its tile, with one chip picked. */
    private fun tagsWithASelection(): HashtagSubCategoryAndTagsActivity {
        // Child 1 is the first category after the "All" tile, expected to be #Love.
        val home = Hashtags.startHome().get()
        val tab = home.findViewById<RecyclerView>(R.id.recyclerHashTagCategory)
        idleUntil { tab.childCount > 1 && texts(tab.getChildAt(1)).contains("#Love") }
        tab.getChildAt(1).performClick()
        val screen = follow(home, HashtagSubCategoryAndTagsActivity::class.java).get()
        idleUntil { screen.tagsPager.adapter != null && (screen.pagerAdapter.getItem(0) as HashtagFragment).view != null }
        settle(1000)
        ((screen.pagerAdapter.getItem(0) as HashtagFragment).requireView().findViewById<ChipCloud>(R.id.chipTags)).getChildAt(0).performClick()
        // Picking the first chip gives the copy and open actions a selected tag.
        settle(300)
        return screen
    }

    /**
     * With a null type the extra is left out; the share test relies on that giving the share
     * texts.
     */
    private fun prompt(type: Int?): HashtagUpdateActitivy {
        val intent = Intent(app, HashtagUpdateActitivy::class.java)
        // Only a non-null type is put, so a missing extra and a present one are both tested.
        if (type != null) intent.putExtra(AppConstants.EXTRA_DIALOG_TYPE, type)
        return Robolectric.buildActivity(HashtagUpdateActitivy::class.java, intent).setup().get()
    }

    private fun shown(screen: HashtagUpdateActitivy) = listOf(R.id.txtUpdateTitle, R.id.txtButton, R.id.txtCancel)
        .map { screen.findViewById<TextView>(it).text.toString() }

    /**
     * The values are put first and committed together; the share test shows a put is not visible
     * before commit.
     */
    private fun flags(vararg keys: Pair<String, Boolean>) {
        keys.forEach { prefs.putBoolean(it.first, it.second) }
        prefs.commit()
    }

    @Test
    fun theEleventhCopyOrAppOpenBringsTheUpdatePrompt() {
        val screen = tagsWithASelection()
        // Nine copies and one app open make ten counted actions, one short of the prompt.
        repeat(9) { screen.findViewById<View>(R.id.clCopytoClip).performClick() }
        screen.findViewById<View>(R.id.clInstagram).performClick()
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        assertEquals(listOf("market://details?id=com.instagram.android"), started.map { it.dataString })
        // Copies and the app open both raised shareCount: 9 + 1 = 10.
        assertEquals(10, prefs.getInt(prefs.shareCount))

        // The eleventh action starts the prompt, with the update type.
        screen.findViewById<View>(R.id.clCopytoClip).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HashtagUpdateActitivy::class.java.name, next.component!!.className)
        assertEquals(HashtagCategoryType.updateType, next.getIntExtra(AppConstants.EXTRA_DIALOG_TYPE, -1))

        val update = Robolectric.buildActivity(HashtagUpdateActitivy::class.java, next).setup().get()
        assertEquals(listOf("Time to update!", "UPDATE", "NOT NOW"), shown(update))
        update.findViewById<View>(R.id.btnUpdate).performClick()
        // UPDATE opens this app's store page.
        assertEquals("market://details?id=com.example.hashtagapp", shadowOf(update).nextStartedActivity.dataString)
        // "not now" closes and leaves the counters as they are
        update.findViewById<View>(R.id.txtCancel).performClick()
        assertTrue(update.isFinishing)
        // Cancel leaves shareCount at 11, its value after the eleventh copy.
        assertEquals(11, prefs.getInt(prefs.shareCount))
    }

    @Test
    fun rateCountsOnlyUnderItsFlagAndItsButtonsSetTheCounters() {
        // the share prompt's button was pressed: copies are no longer counted for it
        flags(prefs.isSaveNaver to true)
        // With isSaveNaver set, the three copies below start nothing and leave rateCopyCount at 0.
        val screen = tagsWithASelection()
        repeat(3) { screen.findViewById<View>(R.id.clCopytoClip).performClick() }
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(0, prefs.getInt(prefs.rateCopyCount))

        // Once rateIsNaver is set, copies count toward the rate prompt: two start nothing, and the
        // third starts it.
        flags(prefs.rateIsNaver to true)
        repeat(2) { screen.findViewById<View>(R.id.clCopytoClip).performClick() }
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.findViewById<View>(R.id.clCopytoClip).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HashtagCategoryType.rateType, next.getIntExtra(AppConstants.EXTRA_DIALOG_TYPE, -1))

        // first showing: remind later puts the next reminder two days ahead
        val rate = Robolectric.buildActivity(HashtagUpdateActitivy::class.java, next).setup().get()
        assertEquals(listOf("Rate us!", "RATE", "REMIND ME LATER"), shown(rate))
        rate.findViewById<View>(R.id.txtCancel).performClick()
        // Expected: today plus two days, formatted as a medium date of the default locale, the
        // form in which the prefs keep rateDate.
        val inTwoDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }.time
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(inTwoDays), prefs.getString(prefs.rateDate))
        // Remind later also resets rateCopyCount to 0.
        assertEquals(0, prefs.getInt(prefs.rateCopyCount))
        assertTrue(rate.isFinishing)

        // third showing: "never", and dismissing it sets the flag instead of a date
        flags(prefs.rateIsNaver to false)
        // The rate prompt was shown once above; this second showing is only built, so the next is
        // the third.
        prompt(HashtagCategoryType.rateType)
        val third = prompt(HashtagCategoryType.rateType)
        assertEquals(listOf("Rate us!", "RATE", "NAVER"), shown(third))
        // On the third showing no date is stored, and dismissing it still stores none.
        assertEquals("", prefs.getString(prefs.rateDate))
        third.findViewById<View>(R.id.txtCancel).performClick()
        assertTrue(prefs.getBoolean(prefs.rateIsNaver))
        assertEquals("", prefs.getString(prefs.rateDate))

        // RATE opens the store page and sets the flag
        flags(prefs.rateIsNaver to false)
        // The flag was cleared just before, so the assertion below proves RATE itself sets it.
        val again = prompt(HashtagCategoryType.rateType)
        again.findViewById<View>(R.id.btnUpdate).performClick()
        assertEquals("market://details?id=com.example.hashtagapp", shadowOf(again).nextStartedActivity.dataString)
        assertTrue(prefs.getBoolean(prefs.rateIsNaver))
    }

    @Test
    fun sharePromptCountsItsShowingsAndOffersTheAppAfterTheThird() {
        prefs.putInt(prefs.shareCount, 7)
        assertEquals(0, prefs.getInt(prefs.shareCount)) // saved only on commit
        prefs.commit()
        // Showing the share prompt resets shareCount, 7 becomes 0, and adds one to
        // shareTotalCount.
        val first = prompt(null)
        assertEquals(listOf("Spread the word!", "SHARE", "REMIND ME LATER"), shown(first))
        assertEquals(0, prefs.getInt(prefs.shareCount))
        assertEquals(1, prefs.getInt(prefs.shareTotalCount))
        // REMIND ME LATER only closes: nothing started, and isSaveNaver stays false.
        first.findViewById<View>(R.id.txtCancel).performClick()
        assertTrue(first.isFinishing)
        assertNull(shadowOf(first).nextStartedActivity)
        assertFalse(prefs.getBoolean(prefs.isSaveNaver))

        // The second showing; the third then labels its cancel button NAVER.
        prompt(HashtagCategoryType.shareType)
        val third = prompt(HashtagCategoryType.shareType)
        assertEquals("NAVER", shown(third)[2])
        // On the third showing, NAVER opens a share chooser whose text ends with the app's link,
        // and sets isSaveNaver.
        third.findViewById<View>(R.id.txtCancel).performClick()
        val chooser = shadowOf(third).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://link.example/app"))
        assertTrue(prefs.getBoolean(prefs.isSaveNaver))

        // The flag is cleared so SHARE is seen setting it. SHARE opens the same chooser and leaves
        // the prompt open.
        flags(prefs.isSaveNaver to false)
        val fourth = prompt(HashtagCategoryType.shareType)
        fourth.findViewById<View>(R.id.btnUpdate).performClick()
        val shared = shadowOf(fourth).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        assertTrue(shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://link.example/app"))
        assertTrue(prefs.getBoolean(prefs.isSaveNaver))
        assertFalse(fourth.isFinishing)
    }
}
