package com.welritec.core

import app.util.AppConstants
import app.util.HashTagPrefs
import app.util.SquarePrefs
import com.welritec.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The prefs counters and flags that gate the rate / share / update prompts and the locked tools. */
@RunWith(RobolectricTestRunner::class)
class PromptCountersTest : AppTest() {
    @Test
    fun squareSplitCountersOutliveTheScreenThatWroteThem() {
        val app = RuntimeEnvironment.getApplication()
        SquarePrefs(app).apply { setOnClickTap(4); setShareLater(1); setCropCount(3); setShareNever(true) }
        val next = SquarePrefs(app)
        assertEquals(4, next.getOnClickTap())
        assertEquals(1, next.getSetShareLater())
        assertEquals(3, next.cropCount)
        assertTrue(next.shareNever)
        assertEquals(1, next.getShowNoti())
        // the tools stay locked and premium stays off until something stores those flags
        assertFalse(next.noCropUnlock || next.panoramaUnlock || next.squareSplit)
        app.getSharedPreferences("SquareSplit", 0).edit().putBoolean(AppConstants.premiumKey, true).commit()
        assertTrue(SquarePrefs(app).squareSplit)
    }

    @Test
    fun hashtagPromptCountersAreSavedOnlyOnCommit() {
        val prefs = HashTagPrefs.getInstance()!!
        prefs.putInt(prefs.rateCopyCount, 5)
        assertEquals(0, prefs.getInt(prefs.rateCopyCount))
        prefs.commit()
        assertEquals(5, prefs.getInt(prefs.rateCopyCount))
        prefs.remove(prefs.rateCopyCount)
        assertEquals(0, prefs.getInt(prefs.rateCopyCount))
    }
}
