/*
 * Checks that the privacy policy screen puts into its WebView, as "text/html", the same document
 * the stub backend keeps in its data folder. The two texts are compared after trimming, so
 * whitespace around them does not matter.
 */
package com.welritec.glitch

import android.webkit.WebView
import com.briderix.PrivacyPolicyActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SecondPrivacyTest : AppTest() {

    @Test
    fun showsThePolicyFromTheBackend() {
        val screen = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        val web = shadowOf(screen.findViewById<WebView>(R.id.webViewPrivacy))
        // The page arrives asynchronously, and the shadow's last load call stays null until then,
        // so the assertions below wait for it.
        idleUntil { web.lastLoadDataWithBaseURL != null }
        val policy = File("stubs/backend/data/app/privacy-policy.html").readText()
        assertEquals(policy.trim(), web.lastLoadDataWithBaseURL.data.trim())
        assertEquals("text/html", web.lastLoadDataWithBaseURL.mimeType)
    }
}
