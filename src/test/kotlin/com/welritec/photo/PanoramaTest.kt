/*
 * Each test opens PanoramResultActivity through open(), which waits until the pager has an
 * adapter, because the pages are set only after setup returns. The no-argument open() writes a new
 * picture under a nanoTime name on each call, since the screen removes its input once loaded, as
 * the first test checks. save() runs the click through backgroundPartOf and expects
 * allImagesSaved() to be true straight away. It then waits for the saved toast and clears toasts
 * for the next step. Counters kept in SquarePrefs carry over from one screen to the next within a
 * test, and the rate and share test relies on that.
 */
package com.welritec.photo

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.util.SquarePrefs
import com.welritec.Activity.MainActivity
import com.welritec.Activity.PanoramResultActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.idleUntil
import com.welritec.photo.NoCropPanoramaGrid.app
import com.welritec.photo.NoCropPanoramaGrid.backgroundPartOf
import com.welritec.photo.NoCropPanoramaGrid.blockFolder
import com.welritec.photo.NoCropPanoramaGrid.cropAndDone
import com.welritec.photo.NoCropPanoramaGrid.near
import com.welritec.photo.NoCropPanoramaGrid.pickerTypeFromHome
import com.welritec.photo.NoCropPanoramaGrid.writePicture
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Panorama: the cropped picture split into N pages with their indicator, every
 * tile saved with a media scan, the rate icon and share prompt on their counters, the exit check.
 */
@RunWith(RobolectricTestRunner::class)
class PanoramaTest : AppTest() {

    /**
     * Tile files land here, and their names end with _<app name>_<index>.jpg, as the first test
     * checks.
     */
    private val picturesFolder get() = File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name))

    /** The result screen started by next, once its pages are set. */
    private fun open(next: Intent): PanoramResultActivity {
        val screen = Robolectric.buildActivity(PanoramResultActivity::class.java, next).setup().get()
        idleUntil { screen.findViewById<ViewPager>(R.id.viewPagerImages).adapter != null }
        return screen
    }

    /** The result screen as CropActivity opens it, on a picture the test wrote, cut into 2 × 1. */
    private fun open() = open(Intent(app, PanoramResultActivity::class.java)
        .setData(Uri.fromFile(writePicture("panorama${System.nanoTime()}.jpg"))).putExtra("rows", 1).putExtra("columns", 2))

    private fun save(screen: PanoramResultActivity) {
        backgroundPartOf { screen.findViewById<View>(R.id.relSaveResult).performClick() }
        // the tiles are written in the background, before the main thread hears of it
        assertTrue(screen.allImagesSaved())
        idleUntil { ShadowToast.getTextOfLatestToast() == "Image Saved" }
        // Toasts are cleared so that the next save's wait, or a later toast check such as "Already
        // image saved", reads only new text.
        ShadowToast.reset()
    }

    /** The colours the page indicator paints its dots with, left to right. */
    private fun dotColours(indicator: View): List<Int> {
        val colours = ArrayList<Int>()
        // This Canvas records the paint colour of each drawCircle call and draws nothing. It works
        // only while the indicator paints each dot as one circle, from left to right.
        indicator.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                colours.add(paint.color)
            }
        })
        return colours
    }

    @Test
    fun panoramaFromHomeIsPagedWithItsIndicatorAndEveryTileSaved() {
        // Past the rewarded-ad gate: the flag the ad's reward would set.
        SquarePrefs(app).setPanoramaUnlock(true)
        val next = cropAndDone(pickerTypeFromHome(R.id.cardPanorama), R.id.rvPanorama, 2, writePicture())
        val cropped = File(next.data!!.path!!)
        val screen = open(next)
        // The cropped file that CropActivity handed over is gone once the screen has loaded it.
        assertFalse(cropped.exists())
        // The icon is hidden while the counters are at their defaults; the last test shows it at a
        // crop count of 3.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ivRateUs).visibility)

        // Three pages, and the indicator follows the pager.
        val pager = screen.findViewById<ViewPager>(R.id.viewPagerImages)
        val indicator = screen.findViewById<View>(R.id.viewPagerIndicator)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals("Save 3 images", screen.findViewById<TextView>(R.id.save_items).text.toString())
        settle(0)
        val selected = Color.BLACK
        val unselected = Color.parseColor("#d8d8d8")
        assertEquals(listOf(selected, unselected, unselected), dotColours(indicator))
        // Selecting the third page moves the black dot to the end.
        pager.currentItem = 2
        settle(0)
        assertEquals(listOf(unselected, unselected, selected), dotColours(indicator))

        // Save: every tile, left to right, in the pictures folder, each scanned.
        save(screen)
        // The files are sorted by name so that position i matches the _i suffix checked next.
        val tiles = picturesFolder.listFiles()!!.sortedBy { it.name }
        assertEquals(3, tiles.size)
        assertTrue(tiles.withIndex().all { (i, f) -> f.name.endsWith("_${app.getString(R.string.app_name)}_$i.jpg") })
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(tiles.map { it.toString() }))
        val bitmaps = tiles.map { BitmapFactory.decodeFile(it.path) }
        // Each tile is a third of 800 px, which is 266 after integer division.
        assertTrue(bitmaps.all { it.width == 800 / 3 })
        assertTrue(near(bitmaps[0].getPixel(20, 20), Color.RED))
        assertTrue(near(bitmaps[1].getPixel(133, bitmaps[1].height / 2), Color.GREEN))
        // x = 240 still lies inside the 266-wide third tile, near its right edge, where the
        // picture is blue.
        assertTrue(near(bitmaps[2].getPixel(240, 20), Color.BLUE))
    }

    @Test
    fun leavingUnsavedAsksToConfirmAndSavedLeavesForHome() {
        val screen = open()
        screen.findViewById<View>(R.id.homeButton).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.do_you_want_to_exit_this_page_without_saving_your_photo), shadowOf(ask).message)
        // The negative button stays on the page, so no activity is started.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle(0)
        assertNull(shadowOf(screen).nextStartedActivity)
        // Back goes through the same question, and its positive button leaves.
        screen.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(0)
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The two flags together clear the task, so the home screen is started alone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)

        save(screen)
        // A second save after a successful one is refused with a toast.
        screen.findViewById<View>(R.id.relSaveResult).performClick()
        assertEquals("Already image saved", ShadowToast.getTextOfLatestToast())
        // After a save, home asks nothing: no dialog newer than this one appears, and MainActivity
        // starts at once.
        val lastAsk = ShadowAlertDialog.getLatestAlertDialog()
        screen.findViewById<View>(R.id.homeButton).performClick()
        assertSame(lastAsk, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPictureThatCannotBeReadOrAFolderThatCannotBeWrittenIsReported() {
        // This picture file was never written. The error toast is there right after setup, with no
        // wait, and the screen finishes.
        val unread = Robolectric.buildActivity(PanoramResultActivity::class.java, Intent(app, PanoramResultActivity::class.java)
            .setData(Uri.fromFile(File(app.filesDir, "gone.jpg"))).putExtra("rows", 1).putExtra("columns", 2)).setup().get()
        assertEquals(app.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(unread.isFinishing)

        // Toasts are reset so that the second check cannot read the first failure's toast.
        ShadowToast.reset()
        blockFolder(picturesFolder)
        val screen = open()
        screen.findViewById<View>(R.id.relSaveResult).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.allImagesSaved())
    }

    @Test
    fun rateIconAndSharePromptFollowTheirCounters() {
        val prefs = SquarePrefs(app)
        // Each save adds one tap, so the count of 3 becomes 4 on the first save below (no prompt)
        // and 5 on the second, which brings the prompt. A crop count of 3 shows the rate icon on
        // the next screen.
        prefs.setCropCount(3)
        prefs.setOnClickTap(3)

        // Third crop: the rate icon (with its tooltip, once); a tap opens the store and restarts the count.
        val rated = open()
        val rate = rated.findViewById<View>(R.id.ivRateUs)
        assertEquals(View.VISIBLE, rate.visibility)
        assertTrue(prefs.getRateTooltip())
        save(rated)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        rate.performClick()
        // Tapping rate opens the store page for this package and sets the crop count back to 0.
        assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(rated).nextStartedActivity.data)
        assertEquals(0, prefs.cropCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, rate.visibility)

        // Fifth save: the share prompt; LATER raises the next threshold to more than 14 saves.
        val later = open()
        // With the crop count reset, the next screen shows no icon.
        assertEquals(View.GONE, later.findViewById<View>(R.id.ivRateUs).visibility)
        save(later)
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt.isShowing)
        assertEquals(app.getString(R.string.tellDialogText), shadowOf(prompt).message)
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle(0)
        assertEquals(1, prefs.getSetShareLater())
        save(open())
        // The sixth save, after LATER, shows no new dialog: the latest is still the same prompt.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog())

        // Fifteenth save: the prompt again; SHARE shares the app and ends the prompts.
        prefs.setOnClickTap(14)
        val share = open()
        save(share)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(0)
        // SHARE sets shareNever and starts a chooser.
        assertTrue(prefs.shareNever)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).nextStartedActivity.action)
    }
}
