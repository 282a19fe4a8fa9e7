/*
 * Robolectric test that starting the app reaches the home screen and that its window shows the app
 * name and every tool card's title.
 */
package com.welritec.home

import com.welritec.AppTest
import com.welritec.R
import com.welritec.launchApp
import com.welritec.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app starts to its home screen, which shows its cards. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : AppTest() {
    @Test
    fun appStartsToItsHomeScreenWhichShowsItsCards() {
        val app = RuntimeEnvironment.getApplication()
        val home = launchApp()
        val shown = texts(home.window.decorView)
        val cards = listOf(R.string.cool_font, R.string.title_captions, R.string.title_story_captions, R.string.title_bios,
            R.string.title_hashtags, R.string.home_card_no_crop, R.string.home_card_panorama, R.string.home_card_grid)
        // On failure, the message lists everything that was shown, to help find which title is
        // missing.
        for (card in cards) assertTrue(app.getString(card) + " in " + shown, app.getString(card) in shown)
        assertTrue(app.getString(R.string.app_name) in shown)
    }
}
