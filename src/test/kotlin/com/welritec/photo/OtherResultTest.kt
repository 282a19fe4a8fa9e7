/*
 * Drives ResultActivity, which cuts a picture into a rows × columns grid of square tiles and saves
 * them. The screen is entered three ways: through CropActivity's done button, through
 * createIntent, or with only a picture. Each test builds the screen with result() and waits with
 * idleUntil, because the tiles are cut after setup returns. save() clicks save, lists the folder,
 * waits for the saved toast and checks that every file was handed to the media scanner. Saved
 * names join IMG_, the screen's timestamp and the tile index.
 */
package com.welritec.photo

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.welritec.Activity.CropActivity
import com.welritec.Activity.ResultActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.idleUntil
import com.welritec.photo.NoCropPanoramaGrid.backgroundPartOf
import com.welritec.photo.NoCropPanoramaGrid.blockFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OtherResultTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val folder get() = File(Environment.getExternalStorageDirectory(), "GridMakerForInstagram")

    @Test
    fun cropOfAnyOtherTypeOpensTheResultWhichShowsTheImageAndSavesItsTileWithAMediaScan() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // inputUri carries a plain file path, not a URI string, the same form PickerActivity hands
        // over in PickTest.
        val cropIntent = Intent(app, CropActivity::class.java).putExtra("inputUri", redAndBluePhoto(topRed = true).path)
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropIntent).setup().get()
        // No PICKER_VIEW_TYPE extra is given, so none of the three option lists shows, and done
        // then leads to a 1 × 1 grid.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.rvNoCrop, R.id.rvPanorama, R.id.rvGrid).map { crop.findViewById<View>(it).visibility })
        crop.findViewById<View>(R.id.ivDone).performClick()
        val resultIntent = shadowOf(crop).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, resultIntent.component!!.className)
        assertEquals(listOf(1, 1), listOf(resultIntent.getIntExtra("rows", 0), resultIntent.getIntExtra("columns", 0)))

        val result = result(resultIntent)
        // The tiles are filled in after setup returns, so the test waits for them instead of
        // reading them at once.
        idleUntil { result.tiles.size == 1 }
        // the square middle of the 600 x 400 image
        assertEquals(listOf(400, 400), result.tiles.map { listOf(it.width, it.height) }.single())
        val shown = result.findViewById<ImageView>(R.id.imageView).drawable
        assertEquals(listOf(400, 400), listOf(shown.intrinsicWidth, shown.intrinsicHeight))

        val files = save(result)
        // There is one tile, index 0, so the name is the timestamp followed by 0.
        assertEquals(listOf("IMG_${result.timestamp}0.jpg"), files.map { it.name })
        assertEquals(listOf(400, 400), BitmapFactory.decodeFile(files[0].path).let { listOf(it.width, it.height) })
    }

    @Test
    fun tilesAreCutRowByRowAndSavedOneFileEachOrTheWholeImageWithoutAGrid() {
        // 2 rows and 3 columns over the 600 × 400 picture give tiles of 600 / 3 = 200 by 400 / 2 =
        // 200.
        val grid = result(ResultActivity.createIntent(Robolectric.setupActivity(android.app.Activity::class.java), Uri.fromFile(redAndBluePhoto(topRed = true)), 2, 3))
        idleUntil { grid.tiles.size == 6 }
        assertTrue(grid.tiles.all { it.width == 200 && it.height == 200 })
        // the top row is red, the bottom row blue
        assertEquals(listOf(RED, RED, RED, BLUE, BLUE, BLUE), grid.tiles.map { colour(it) })
        val tiles = save(grid)
        // Tiles are numbered row by row: 0 to 2 along the top and 3 to 5 along the bottom, one
        // file each.
        assertEquals((0..5).map { "IMG_${grid.timestamp}$it.jpg" }, tiles.map { it.name })
        // The first file decodes red and the last blue, so the files follow the tile order.
        assertEquals(listOf(RED, BLUE), listOf(tiles.first(), tiles.last()).map { colour(BitmapFactory.decodeFile(it.path)) })

        // With no rows or columns, the whole picture is shown and saved without cutting.
        val whole = result(Intent(app, ResultActivity::class.java).setData(Uri.fromFile(redAndBluePhoto(topRed = true))))
        idleUntil { whole.findViewById<ImageView>(R.id.imageView).drawable != null }
        assertTrue(whole.tiles.isEmpty())
        // The folder still holds the six files from the grid save above, so subtracting them
        // leaves only the new one.
        val saved = save(whole) - tiles.toSet()
        assertEquals(listOf("IMG_${whole.timestamp}.jpg"), saved.map { it.name })
        assertEquals(listOf(600, 400), BitmapFactory.decodeFile(saved[0].path).let { listOf(it.width, it.height) })
    }

    @Test
    fun aSaveThatCannotBeWrittenIsReported() {
        // This runs before the screen exists, so the screen's only save meets the blocked folder.
        blockFolder(folder)
        val grid = result(ResultActivity.createIntent(Robolectric.setupActivity(android.app.Activity::class.java), Uri.fromFile(redAndBluePhoto()), 1, 2))
        idleUntil { grid.tiles.size == 2 }
        // The button is clicked directly, since save() would wait for a success toast that never
        // comes.
        grid.findViewById<View>(R.id.save).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
        // The progress dialog has to close on failure as well, or it would stay over the screen.
        assertFalse(grid.progressDialog.isShowing)
    }

    private fun result(intent: Intent) = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()

    /** Save; the files in the save folder once the saved toast shows, each also handed to the media scanner. */
    private fun save(result: ResultActivity): List<File> {
        // Toasts are cleared first so that a toast from an earlier save in the same test cannot
        // end the wait below.
        ShadowToast.reset()
        backgroundPartOf { result.findViewById<View>(R.id.save).performClick() }
        // written in the background: the files are there before the main thread runs again
        val files = folder.listFiles()!!.sortedBy { it.name }
        idleUntil { ShadowToast.getTextOfLatestToast() == "Image Saved..." }
        // containsAll is used because the scanner's list also keeps paths from earlier saves in
        // the test.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(files.map { it.absolutePath }))
        return files
    }
}
