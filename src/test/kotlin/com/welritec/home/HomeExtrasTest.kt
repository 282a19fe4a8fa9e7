/*
 * Robolectric tests for what the home screen does by itself after the app starts: rotating the
 * promo banner, offering updates, recording the install, fetching the share image and link,
 * reminding the user to rate and share, and counting tool openings toward the interstitial. Tests
 * read the state MyApplication shares (promoItem, api, getStoreData) and ViewHelper.updateList,
 * which the app's own start-up fetch fills asynchronously. For that reason, tests clear the list
 * or wait for it to fill before they rely on it. MainActivity is launched again within a test to
 * make it re-read preferences that were changed in between, and dialogs are found by their message
 * text. The last test drives ApiClient directly against a second backend that is missing one data
 * file.
 */
package com.welritec.home

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.UpdateInfo
import app.network.ApiClient
import app.util.AppUtils
import app.util.DeviceIdGenerator
import app.util.FilterPrefs
import app.util.PackagePrefs
import app.util.ViewHelper
import com.welritec.AppTest
import com.welritec.Activity.MainActivity
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.SecondBackend
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.coolFont.Activity.CoolfontActivity
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.settle
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Duration

/** What the home screen does on its own once the app has started. */
@RunWith(RobolectricTestRunner::class)
class HomeExtrasTest : AppTest() {
    /**
     * Cast to MyApplication so tests can reach promoItem, api, fetchUpdates and getStoreData.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    /**
     * Every call builds a new MainActivity, so a second launch within a test acts on whatever
     * preferences and lists exist at that moment.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Searches every dialog Robolectric has recorded and keeps AlertDialogs that are still showing
     * and whose message equals the given string resource. lastOrNull prefers the newest one, from
     * the latest launch, and the result is null when none is showing.
     */
    private fun shownDialog(message: Int): AlertDialog? = ShadowDialog.getShownDialogs()
        .filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(message) }

    private fun click(view: View) {
        view.performClick()
        settle(0)
    }

    @Test
    fun promoBannerFromTheBackendRotatesEveryTenSecondsAndOpensItsApp() {
        val activity = launch()
        // The banner can only rotate once the promo list has arrived from the backend.
        idleUntil { app.promoItem != null }
        val title = activity.findViewById<TextView>(R.id.textView_promo_title)
        // The banner stays hidden until the first 10-second tick has run, even after the promo
        // list has arrived.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardBanner).visibility)
        repeat(6) {
            title.text = ""
            // Advancing the main looper by 10 seconds runs one rotation of the banner.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardBanner).visibility)
            // The title was blanked just before the tick, so a match proves the tick set it;
            // single also fails if two promo items share a title.
            val item = app.promoItem!!.data!!.single { it!!.title == title.text.toString() }!!
            assertEquals(item.discription, activity.findViewById<TextView>(R.id.textView_promo_desc).text.toString())
            activity.findViewById<View>(R.id.button_promo_action).performClick()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            val expected = if (item.link!!.isNotEmpty()) item.link else "market://details?id=" + item.pacakge
            assertEquals(expected, opened.dataString)
        }
    }

    @Test
    fun updateListedByTheBackendIsOfferedOnTheHomeScreen() {
        // The list fills asynchronously after the app starts; the home screen offers what it holds.
        ViewHelper.updateList.clear()
        // The list is cleared and fetched again so it holds only what this fetch returned.
        app.fetchUpdates()
        idleUntil { ViewHelper.updateList.isNotEmpty() }
        launch()
        val dialog = shownDialog(R.string.UpdateDialogText)!!
        // A non-forced update can be dismissed, and its neutral button reads as later.
        assertTrue(shadowOf(dialog as Dialog).isCancelable)
        assertEquals(app.getString(R.string.update_later), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text)
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        // The positive button opens the link that the stub backend lists for the update.
        assertEquals("https://download.example/app/latest", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun forcedUpdateCannotBeDismissedAndExitLeavesTheApp() {
        ViewHelper.updateList.clear()
        // The forced entry (force = 1) is put in place by hand, so no backend answer is involved.
        ViewHelper.updateList.add(UpdateInfo().apply {
            updateType = "update"; appVer = "3.0"; link = ""; status = 1; force = 1
        })
        val activity = launch()
        val dialog = shownDialog(R.string.UpdateDialogText)!!
        assertFalse(shadowOf(dialog as Dialog).isCancelable)
        val exit = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(app.getString(R.string.update_exit), exit.text)
        click(exit)
        // Exit finishes the home activity rather than just closing the dialog.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun installIsRecordedOnceWhenOnlineAndTheShareImageAndLinkAreFetched() {
        val prefs = PackagePrefs(app)
        // The ANDROID_ID set here is what the device id is derived from, so each phase sends a
        // different id to the backend.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "offline-start")
        online(false)
        launch()
        settle(0)
        // While offline, nothing reaches the backend and no share image is stored.
        assertFalse(AppTest.server.installs().contains(DeviceIdGenerator.getDeviceId(app)))
        assertEquals("", prefs.getString("SHAREIMAGEPATH"))

        online(true)
        launch()
        val first = DeviceIdGenerator.getDeviceId(app)
        // The installSentKey preference turns true only once the install has been sent.
        idleUntil { prefs.getBoolean(AppUtils.installSentKey) }
        assertTrue(AppTest.server.installs().contains(first))

        val share = app.getStoreData()!!
        val image = File(app.cacheDir, "media/appshare.png")
        // The bytes the backend serves at the image's folder_path plus name must match the file
        // cached under media/appshare.png.
        val served = URL(share.image!!.folder_path + share.image!!.name).readBytes()
        idleUntil { image.exists() && image.readBytes().contentEquals(served) }
        assertEquals(image.absolutePath, prefs.getString("SHAREIMAGEPATH"))
        assertEquals("https://link.example/app", AppUtils.shareLink)

        // A later start sends nothing more: a new device id would show up at the backend.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "second-start")
        launch()
        // settle(1500) gives a send time to happen before the check.
        settle(1500)
        // A fresh id absent from the backend shows that no second install record was sent.
        assertFalse(AppTest.server.installs().contains(DeviceIdGenerator.getDeviceId(app)))
    }

    @Test
    fun rateComesAfterThreeDaysAndShareAfterFiveWithLaterAndNever() {
        // One day in milliseconds.
        val day = 86400000L
        val prefs = app.getSharedPreferences("isFirstTime", Context.MODE_PRIVATE)
        val before = System.currentTimeMillis()
        launch()
        assertNull(shownDialog(R.string.DialogText))
        assertNull(shownDialog(R.string.tellDialogText))
        val rateAt = prefs.getLong("rateRemindTime", 0)
        val shareAt = prefs.getLong("shareRemindTime", 0)
        // The reminder is set during launch, so its time falls between three days after the start
        // time and three days after now.
        assertTrue(rateAt in before + 3 * day..System.currentTimeMillis() + 3 * day)
        assertTrue(shareAt in before + 5 * day..System.currentTimeMillis() + 5 * day)

        // Three days later the rate prompt comes; Later puts it off by three more days.
        prefs.edit().putLong("rateRemindTime", System.currentTimeMillis() - 1).commit()
        launch()
        assertNull(shownDialog(R.string.tellDialogText))
        // Setting rateRemindTime just into the past above makes the next launch due for the rate
        // prompt.
        val rate = shownDialog(R.string.DialogText)!!
        assertFalse(shadowOf(rate as Dialog).isCancelable)
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).also { assertEquals("Later", it.text) }.let(::click)
        // The check allows 60000 ms of slack for time passing during the test.
        assertTrue(prefs.getLong("rateRemindTime", 0) > System.currentTimeMillis() + 3 * day - 60000)
        launch()
        assertNull(shownDialog(R.string.DialogText))

        // Five days on, the share prompt: Later the first time, then Never stops it for good.
        prefs.edit().putLong("shareRemindTime", System.currentTimeMillis() - 1).commit()
        launch()
        // The first share prompt offers Later on its neutral button.
        shownDialog(R.string.tellDialogText)!!.getButton(DialogInterface.BUTTON_NEUTRAL)
            .also { assertEquals("Later", it.text) }.let(::click)
        assertTrue(prefs.getLong("shareRemindTime", 0) > System.currentTimeMillis() + 5 * day - 60000)
        prefs.edit().putLong("shareRemindTime", System.currentTimeMillis() - 1).commit()
        launch()
        // After one Later, the neutral button turns into Never.
        shownDialog(R.string.tellDialogText)!!.getButton(DialogInterface.BUTTON_NEUTRAL)
            .also { assertEquals("Never", it.text) }.let(::click)
        launch()
        // After Never, a due share time no longer brings the prompt back.
        assertNull(shownDialog(R.string.tellDialogText))
    }

    @Test
    fun rateNowAndShareNowEndTheirPrompts() {
        val prefs = app.getSharedPreferences("isFirstTime", Context.MODE_PRIVATE)
        // The first launch writes both reminder times; they are then moved into the past so that
        // the next launch shows both prompts.
        launch()
        prefs.edit().putLong("rateRemindTime", System.currentTimeMillis() - 1).putLong("shareRemindTime", System.currentTimeMillis() - 1).commit()
        launch()
        click(shownDialog(R.string.DialogText)!!.getButton(DialogInterface.BUTTON_POSITIVE))
        // Rate now opens this app's store page.
        assertEquals("market://details?id=" + app.packageName, shadowOf(app).nextStartedActivity.dataString)
        click(shownDialog(R.string.tellDialogText)!!.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        // Once both prompts have been answered positively, a later launch shows neither one.
        launch()
        assertNull(shownDialog(R.string.DialogText))
        assertNull(shownDialog(R.string.tellDialogText))
    }

    @Test
    fun anUpdateRequestAnsweredWithAnErrorAddsNothing() {
        // the app's own request at its start lands first
        ViewHelper.updateList.clear()
        // This waits for the start-up fetch so it cannot land after the clear below and fill the
        // list.
        idleUntil { ViewHelper.updateList.isNotEmpty() }
        ViewHelper.updateList.clear()
        // a root under which the backend has no such endpoint: it answers 404
        app.api = Retrofit.Builder().baseUrl(AppTest.server.url() + "gone/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
        app.fetchUpdates()
        // The 404 needs time to come back before the list is checked.
        settle(1000)
        assertTrue(ViewHelper.updateList.isEmpty())
    }

    @Test
    fun openingToolsCountsTowardTheInterstitial() {
        val activity = launch()
        val count = FilterPrefs.getInt(ViewHelper.interstitialCountKey, 0)
        activity.findViewById<View>(R.id.cardStylish).performClick()
        assertEquals(CoolfontActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.cardCaptions).performClick()
        assertEquals(CaptionMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.cardBios).performClick()
        assertNotNull(shadowOf(activity).nextStartedActivity)
        // Three cards start three activities, but the counter rises by two, so one of those
        // openings does not count.
        assertEquals(count + 2, FilterPrefs.getInt(ViewHelper.interstitialCountKey, 0))
    }

    @Test
    fun twoRequestsOfOneClientEachAnswerTheirOwnCallerAndAnErrorCarriesTheServersText() = SecondBackend { data ->
        // a backend with the promo list but no share data
        Files.copy(File("stubs/backend/data/app/ads.json").toPath(), Files.createDirectories(data.resolve("app")).resolve("ads.json"))
    }.use {
        // A single ApiClient carries both requests.
        val api = ApiClient()
        val answers = HashMap<String, String>()
        // Each callback writes under its own name, so an answer routed to the wrong caller would
        // show up as a wrong entry.
        fun caller(name: String) = object : ApiClient.ResponseCallback {
            override fun onSuccess(response: Response<ResponseBody>) {
                answers[name] = response.body()!!.string()
            }

            override fun onError(code: Int, message: String?) {
                // onError's code and message are joined with a space, which is split apart again
                // below.
                answers[name] = "$code $message"
            }
        }
        // both are in flight before either answers
        api.enqueue(api.getApi().getData("ads", api.buildParams()), caller("ads"))
        api.enqueue(api.getApi().getData("appshare", api.buildParams()), caller("appshare"))
        idleUntil { answers.size == 2 }
        assertTrue(JSONObject(answers["ads"]!!).getBoolean("status"))
        // limit = 2 keeps the JSON body whole even if it contains spaces.
        val (code, body) = answers["appshare"]!!.split(" ", limit = 2)
        assertEquals("404", code)
        // The error message is the JSON body the server sent with its 404.
        assertEquals("no appshare data", JSONObject(body).getString("message"))
    }
}
