/*
 * Checks the application Robolectric creates before the test: its caption() must return the token
 * "caption", and its update list must arrive and begin with an entry of type "update".
 */
package com.welritec.core

import app.util.ViewHelper
import com.welritec.AppTest
import com.welritec.Application.MyApplication
import com.welritec.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTest : AppTest() {
    @Test
    fun applicationStartsAndItsUpdateListArrivesFromTheBackend() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // the section token comes from the native library
        assertEquals("caption", app.caption())
        // fetchUpdates reached the backend stand-in and filled the update list
        idleUntil { ViewHelper.updateList.isNotEmpty() }
        // Index 0 is read only after the wait has seen a non-empty list, so it cannot be out of
        // range.
        assertEquals("update", ViewHelper.updateList[0].updateType)
    }
}
