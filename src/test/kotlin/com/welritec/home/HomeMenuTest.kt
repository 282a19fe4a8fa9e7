/*
 * Robolectric test of the home toolbar's menu: it checks the item titles, then selects each item
 * through onOptionsItemSelected and reads the intent it started. Share app depends on the appshare
 * data and image that the app fetches in the background at start-up. The test therefore waits
 * until the store data is present and the cached image matches the served bytes before it chooses
 * that item.
 */
package com.welritec.home

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import app.util.AppUtils
import app.util.PackagePrefs
import com.welritec.AppTest
import com.welritec.Activity.MainActivity
import com.welritec.Activity.WebViewActivity
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** The home screen's menu. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest : AppTest() {
    @Test
    fun menuRatesSharesTheFetchedImageWithItsLinkAndOpensThePrivacyPage() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu belongs to the Toolbar with id txtHeader.
        val menu = home.findViewById<Toolbar>(R.id.txtHeader).menu
        // Selects the item directly and returns the activity intent it started, removing that
        // intent from the record.
        fun choose(id: Int): Intent {
            home.onOptionsItemSelected(menu.findItem(id))
            return shadowOf(home).nextStartedActivity
        }
        // Both the titles and their order are checked.
        assertEquals(listOf("Rate us", "Share app", "Privacy policy"),
            listOf(R.id.RateApp, R.id.ShareApp, R.id.OpenWeb).map { menu.findItem(it).title.toString() })

        assertEquals("market://details?id=" + AppUtils.appPackageName, choose(R.id.RateApp).dataString)

        // Share app sends the image fetched from appshare, through the app's FileProvider, with its link.
        val image = File(app.cacheDir, "media/appshare.png")
        idleUntil { app.getStoreData() != null }
        val served = app.getStoreData()!!.image!!.let { URL(it.folder_path + it.name).readBytes() }
        // The SHAREIMAGEPATH preference, the file and its bytes must all be in place; selecting
        // Share app earlier could send without the image.
        idleUntil { PackagePrefs(app).getString("SHAREIMAGEPATH") == image.path && image.exists() && image.readBytes().contentEquals(served) }
        val chooser = choose(R.id.ShareApp)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The link fetched from appshare is part of the shared text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://link.example/app"))
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is served by the FileProvider registered under the package name plus
        // ".provider".
        assertEquals(AppUtils.appPackageName + ".provider", stream.authority)
        // Reading through the content resolver shows that the provider hands out the cached file
        // itself.
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.contentEquals(image.readBytes()))

        assertEquals(WebViewActivity::class.java.name, choose(R.id.OpenWeb).component!!.className)
    }
}
