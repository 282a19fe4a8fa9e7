/*
 * Robolectric tests of the grid result screen. Each test opens the screen with an intent that
 * carries a picture Uri and "rows" and "columns" extras, then waits until its RecyclerView has an
 * adapter and has laid out. It then taps tiles or the close button of the free-trial card. Results
 * are checked in the pictures folder, in the media scanner's saved paths, in the chooser intent
 * the screen starts, in toasts and in SquarePrefs. installPhotoApp registers the share target, so
 * tests that skip it cover the missing-app path. Tiles sit at adapter positions 1 and up while the
 * card holds position 0, and closing the card shifts every tile down by one.
 */
package com.welritec.photo

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.SquarePrefs
import com.welritec.Activity.GridResultActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.idleUntil
import com.welritec.photo.NoCropPanoramaGrid.allowTap
import com.welritec.photo.NoCropPanoramaGrid.app
import com.welritec.photo.NoCropPanoramaGrid.blockFolder
import com.welritec.photo.NoCropPanoramaGrid.cropAndDone
import com.welritec.photo.NoCropPanoramaGrid.pickerTypeFromHome
import com.welritec.photo.NoCropPanoramaGrid.writePicture
import com.welritec.scrollToEnd
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Grid: the cropped picture split into 3 × N or 2 × N tiles, listed last tile
 * first; a tap saves the tile once and sends it to the photo app; the free-trial card.
 */
@RunWith(RobolectricTestRunner::class)
class GridResultTest : AppTest() {
    /**
     * Package of the share target. The sent intent must name exactly this package.
     */
    private val photoApp = "com.instagram.android"

    /** Puts the photo app on the device: a launcher entry and a screen taking shared images. */
    private fun installPhotoApp() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = photoApp
            applicationInfo = ApplicationInfo().apply { packageName = photoApp }
        })
        val main = ComponentName(photoApp, "$photoApp.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val share = ComponentName(photoApp, "$photoApp.Share")
        pm.addActivityIfNotPresent(share)
        pm.addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
    }

    /**
     * setup() runs create, start and resume, but the adapter arrives later. idleUntil waits for
     * it, and settle(0) lets the list lay out so that item() finds view holders.
     */
    private fun open(next: Intent): GridResultActivity {
        val screen = Robolectric.buildActivity(GridResultActivity::class.java, next).setup().get()
        idleUntil { list(screen).adapter != null }
        settle(0)
        return screen
    }

    /** The result screen as CropActivity opens it, on a picture the test wrote. */
    private fun open(columns: Int, rows: Int) = open(Intent(app, GridResultActivity::class.java)
        .setData(Uri.fromFile(writePicture())).putExtra("rows", rows).putExtra("columns", columns))

    /**
     * Each call looks the list up again, so it always reflects the screen passed in.
     */
    private fun list(screen: GridResultActivity) = screen.findViewById<RecyclerView>(R.id.recyclerCropImage)

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, and !! then
     * fails the test. Callers scroll first when a position may be off screen.
     */
    private fun item(screen: GridResultActivity, position: Int) = list(screen).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The folder that tile taps save into: the external storage root plus the app's name.
     */
    private val folder get() = File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name))

    /** The intent the chooser that the tap started offers the photo app. */
    @Suppress("DEPRECATION")
    private fun sent(screen: GridResultActivity): Intent = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    /**
     * Reads the shared file's Uri from a SEND intent. It fails the test if the extra is absent.
     */
    @Suppress("DEPRECATION")
    private fun stream(send: Intent) = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!

    /** What the photo app reads from the stream it is sent: a content Uri of the app's provider. */
    private fun sentBytes(send: Intent): List<Byte> {
        // A file Uri fails here, before anything is read: only a content Uri reaches the reading
        // step.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream(send).scheme)
        // Reads through the app's own ContentResolver, so the bytes come from whatever the
        // provider serves for that Uri.
        return app.contentResolver.openInputStream(stream(send))!!.use { it.readBytes() }.toList()
    }

    /**
     * Every tap resets the tap throttle first. Without that, a second tap within 800 ms of the
     * last would be ignored.
     */
    private fun tap(screen: GridResultActivity, position: Int) {
        // Resets the throttle and moves the clock on by one second.
        allowTap()
        item(screen, position).performClick()
    }

    @Test
    fun gridFromHomeListsTilesLastFirstAndSendsEachToThePhotoApp() {
        // The photo app is installed before the screen opens, so the tap finds a share target.
        installPhotoApp()
        // Position 1 of the grid ratio list gives the 3-across, 2-row layout that the assertions
        // below expect.
        val next = cropAndDone(pickerTypeFromHome(R.id.cardGrid), R.id.rvGrid, 1, writePicture())
        val screen = open(next)

        // 3 × 2 tiles after the free-trial card, three across, numbered in posting order.
        assertEquals(3, (list(screen).layoutManager as GridLayoutManager).spanCount)
        // 7 items: 3 × 2 = 6 tiles plus the free-trial card at position 0.
        assertEquals(7, list(screen).adapter!!.itemCount)
        // Positions 1..6 show "6" down to "1", so position 1 holds tile 6, the last one.
        assertEquals((6 downTo 1).map { it.toString() }, (1..6).map { item(screen, it).findViewById<TextView>(R.id.textNumber).text.toString() })

        // A tap saves the tile (scanned) and offers it to the photo app only, then marks it done.
        tap(screen, 1)
        // single() fails unless the tap saved exactly one file.
        val saved = folder.listFiles()!!.single()
        // Ends in _6 because position 1 holds tile 6.
        assertTrue(saved.name.endsWith("_6.jpg"))
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()))
        // nextStartedActivity removes the intent it returns, so each call sees the next started
        // activity, not the same one again.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Naming the package limits the send to the photo app.
        assertEquals(photoApp, send.`package`)
        // through the app's file provider, readable by the photo app
        assertEquals(saved.readBytes().toList(), sentBytes(send))
        // Without the read-grant flag, the photo app could not open the content Uri.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The done mark only shows once the main looper has run 500 ms on: the number is cleared
        // and the upload icon is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("", item(screen, 1).findViewById<TextView>(R.id.textNumber).text.toString())
        assertNotNull(item(screen, 1).findViewById<ImageView>(R.id.imgUpload).drawable)

        // A second tap sends the file already saved, without writing it again.
        saved.setLastModified(1000)
        tap(screen, 1)
        assertEquals(1000, saved.lastModified())
        // Still one file in the folder, so no second copy was made.
        assertEquals(1, saved.parentFile!!.listFiles()!!.size)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun freeTrialCardClosesTwiceThenStaysAway() {
        // SquarePrefs keeps the close count and the "never" flag across the screens this test
        // opens.
        val prefs = SquarePrefs(app)
        // Two visits. Each shows the card (7 items), and closing it leaves 6 tiles. showNotiNever
        // turns true only on the second close.
        for (visit in 1..2) {
            val screen = open(2, 3)
            assertEquals(2, (list(screen).layoutManager as GridLayoutManager).spanCount)
            assertEquals(7, list(screen).adapter!!.itemCount)
            item(screen, 0).findViewById<View>(R.id.imgClose).performClick()
            settle(0)
            assertEquals(6, list(screen).adapter!!.itemCount)
            // Position 0 now holds a tile of span 1.
            assertEquals(1, (list(screen).layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(0))
            assertEquals(visit == 2, prefs.showNotiNever)
        }
        // Two closes counted.
        assertEquals(2, prefs.getShowNoti())
        // On the third visit no card is shown: 6 items, and position 0 is tile 6 of 2 × 3.
        val third = open(2, 3)
        assertEquals(6, list(third).adapter!!.itemCount)
        assertEquals("6", item(third, 0).findViewById<TextView>(R.id.textNumber).text.toString())
    }

    @Test
    fun closingTheFreeTrialCardKeepsEachTileItsOwnFile() {
        installPhotoApp()
        // 3 × 10 = 30 tiles, so a tap at position 1 saves tile 30.
        val screen = open(3, 10)
        tap(screen, 1)
        val first = stream(sent(screen))
        // Closing the card moves every tile up one position: tile 30 to 0 and tile 29 to 1.
        item(screen, 0).findViewById<View>(R.id.imgClose).performClick()
        settle(0)
        // down the list and back up: the tiles now first in the list are bound again at their new positions
        scrollToEnd(list(screen))
        list(screen).scrollToPosition(0)
        settle(0)
        assertEquals("29", item(screen, 1).findViewById<TextView>(R.id.textNumber).text.toString())
        tap(screen, 1)
        // Position 1 now sends a different Uri, and a second file exists. Each file belongs to its
        // tile, not to its position.
        assertNotEquals(first, stream(sent(screen)))
        assertEquals(2, folder.listFiles()!!.size)
    }

    @Test
    fun aTileThatCannotBeSavedIsReportedAndSentNowhere() {
        installPhotoApp()
        // A plain file stands where the folder would be, so the save cannot succeed.
        blockFolder(folder)
        // A single row of 3, so position 1 is tile 3.
        val screen = open(3, 1)
        tap(screen, 1)
        // The failed save shows the generic error toast and starts no chooser.
        assertEquals(app.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Even after 500 ms the number is still "3", so the tile was never marked done.
        assertEquals("3", item(screen, 1).findViewById<TextView>(R.id.textNumber).text.toString())
    }

    @Test
    fun withoutThePhotoAppATapSaysSoAndSendsNothing() {
        // installPhotoApp is not called, so no package resolves the share.
        val screen = open(3, 1)
        tap(screen, 1)
        assertEquals("Sorry! Instagram was not installed on your device.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("3", item(screen, 1).findViewById<TextView>(R.id.textNumber).text.toString())
        // The upload icon stays empty, since nothing was sent.
        assertNull(item(screen, 1).findViewById<ImageView>(R.id.imgUpload).drawable)
    }
}
