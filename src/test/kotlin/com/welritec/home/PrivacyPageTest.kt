/*
 * Robolectric tests for WebViewActivity's privacy page. The policy text comes from the stub
 * backend's privacy-policy.html and is compared with the last HTML the WebView loaded through
 * loadDataWithBaseURL. The tests cover a successful load, an offline start with the empty layout
 * followed by a retry once back online, and an unreachable server that leads to the
 * something-went-wrong message. Loading is asynchronous, so each test waits until the page or the
 * empty layout appears.
 */
package com.welritec.home

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.welritec.AppTest
import com.welritec.Activity.WebViewActivity
import com.welritec.R
import com.welritec.against
import com.welritec.deadBackend
import com.welritec.idleUntil
import com.welritec.online
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The privacy page. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPageTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Trimmed because the loaded page is trimmed as well before comparison.
     */
    private val policy = File("stubs/backend/data/app/privacy-policy.html").readText().trim()

    private fun open(): WebViewActivity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()

    private fun WebViewActivity.shownPage(): String? =
        shadowOf(findViewById<WebView>(R.id.webViewPrivacy)).lastLoadDataWithBaseURL?.data?.trim()

    private fun WebViewActivity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun privacyPageShowsThePolicyFromTheBackend() {
        val page = open()
        assertEquals(app.getString(R.string.privacy_policy), page.findViewById<TextView>(R.id.textView_webView_title).text)
        // The policy arrives asynchronously after the page opens.
        idleUntil { page.shownPage() != null }
        assertEquals(policy, page.shownPage())
        // Once loaded, neither the progress bar nor the empty layout is visible.
        assertEquals(View.GONE, page.visibility(R.id.progressBarPrivacy))
        assertEquals(View.GONE, page.visibility(R.id.layout_empty_webView))
    }

    @Test
    fun offlineShowsTheEmptyLayoutAndRetryLoadsThePolicy() {
        online(false)
        val page = open()
        // Offline, the empty layout, its no-internet text and the check-internet bar appear
        // immediately, and nothing is loaded.
        assertEquals(View.VISIBLE, page.visibility(R.id.layout_empty_webView))
        assertEquals(app.getString(R.string.no_internet), page.findViewById<TextView>(R.id.textView_content_webView).text)
        assertEquals(View.VISIBLE, page.visibility(R.id.layout_snack_check_internet_web))
        assertEquals(View.GONE, page.visibility(R.id.progressBarPrivacy))
        assertNull(page.shownPage())

        online(true)
        // Retry loads the policy again once the network is back.
        page.findViewById<View>(R.id.button_retry_webView).performClick()
        idleUntil { page.shownPage() != null }
        assertEquals(policy, page.shownPage())
        assertEquals(View.GONE, page.visibility(R.id.layout_empty_webView))
    }

    @Test
    fun unreachableServerShowsSomethingWentWrong() {
        // The page is opened against deadBackend, so its request fails.
        val page = against(deadBackend) { open() }
        // The failure arrives asynchronously, so the test waits for the empty layout.
        idleUntil { page.visibility(R.id.layout_empty_webView) == View.VISIBLE }
        assertEquals(app.getString(R.string.something_wrong), page.findViewById<TextView>(R.id.textView_content_webView).text)
        assertEquals(View.GONE, page.visibility(R.id.progressBarPrivacy))
    }
}
