package com.welritec

import org.robolectric.RuntimeEnvironment
import app.util.FilterPrefs
import app.util.HashTagPrefs
import com.welritec.Application.MyApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationTest : AppTest() {
    @Test
    fun applicationStartsWithItsFontsPrefsAndUpdates() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        assertNotNull(app.getBoldFace())
        assertNotNull(app.getGujaratiFace())
        assertNotNull(app.getStoryImgTextFace())
        assertNotNull(FilterPrefs.prefs)
        assertNotNull(HashTagPrefs.getInstance()!!.prefs)
        assertNotNull(app.admobUtils)
        // fetchUpdates reached the backend stand-in and filled the update list
        idleUntil { app_util_updates().isNotEmpty() }
        assertTrue(app.caption() == "caption")
    }

    private fun app_util_updates() = app.util.ViewHelper.tagList
}
