package com.welritec.home

import android.app.Activity
import android.content.Intent
import com.welritec.AppTest
import com.welritec.R
import com.welritec.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Issue 4: the app starts to its home screen, which shows its cards. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : AppTest() {
    @Test
    fun appStartsToItsHomeScreenWhichShowsItsCards() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>,
            Intent(launcher).setClassName(info.packageName, info.name)).setup().get()
        val shown = texts(home.window.decorView)
        val cards = listOf(R.string.cool_font, R.string.title_captions, R.string.title_story_captions, R.string.title_bios,
            R.string.title_hashtags, R.string.home_card_no_crop, R.string.home_card_panorama, R.string.home_card_grid)
        for (card in cards) assertTrue(app.getString(card) + " in " + shown, app.getString(card) in shown)
        assertTrue(app.getString(R.string.app_name) in shown)
    }
}
