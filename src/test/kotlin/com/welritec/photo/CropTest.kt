/*
 * Robolectric tests for CropActivity in its three picker types: 1 for no crop, 2 for panorama and
 * 3 for grid. Each test uses a 600 x 400 JPEG whose left half is red and right half blue. crop()
 * grants storage permission when asked and builds the activity. list() and choose() lay out a
 * ratio list at a given width and click one of its rows, and done() taps done and returns the file
 * that the started result intent points to. The tests check preview tiles by size and colour, the
 * saved crop by its decoded bounds, and what reaches the result screens. They also cover rotation,
 * the one-time preview tip, a missing permission, a source deleted before saving, and row
 * highlighting after holders are recycled.
 */
package com.welritec.photo

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.SquarePrefs
import com.welritec.Activity.CropActivity
import com.welritec.Activity.GridPreviewActivity
import com.welritec.Activity.GridResultActivity
import com.welritec.Activity.NoCropActivity
import com.welritec.Activity.PanoramResultActivity
import com.welritec.Activity.PanoramamaPreviewActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.photo.NoCropPanoramaGrid.backgroundPartOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CropTest : AppTest() {
    /**
     * Read once when the test class is constructed.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun gridCropPreviewsItsTilesAndDoneSavesTheJpegAndOpensTheGridResult() {
        val crop = crop(3)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(R.id.rvNoCrop, R.id.rvPanorama, R.id.rvGrid).map { crop.findViewById<View>(it).visibility })
        // Thirteen grid choices: 3x1 to 3x10, then 2x1 to 2x3.
        assertEquals((1..10).map { "3x$it" } + listOf("2x1", "2x2", "2x3"), labels(crop, R.id.rvGrid))

        // Position 2 in that list is 3x3.
        choose(crop, R.id.rvGrid, 2) // 3x3
        click(crop, R.id.ivPreview)
        val previewIntent = shadowOf(crop).nextStartedActivity
        assertEquals(GridPreviewActivity::class.java.name, previewIntent.component!!.className)
        assertEquals(listOf(3, 3), listOf(previewIntent.getIntExtra("columns", 0), previewIntent.getIntExtra("rows", 0)))
        val preview = backgroundPartOf { Robolectric.buildActivity(GridPreviewActivity::class.java, previewIntent).setup().get() }
        // the tiles are cut in the background, but the list the grid shows changes on the main thread only
        assertTrue(preview.bitmaps.isEmpty())
        // The tile list fills asynchronously; nine tiles for 3 x 3.
        idleUntil { preview.bitmaps.size == 9 }
        // the 400 x 400 middle of the 600 x 400 image, as 133 px tiles from its red left to its blue right
        assertTrue(preview.bitmaps.all { it!!.width == 133 && it.height == 133 })
        // The first tile, at top left, lies in the red half and the last, at bottom right, in the
        // blue half.
        assertEquals(listOf(RED, BLUE), listOf(colour(preview.bitmaps.first()!!), colour(preview.bitmaps.last()!!)))

        click(crop, R.id.ivDone)
        // The crop directory must hold exactly one file after one done.
        val saved = savedCrops().single()
        // A 3x3 frame is square, so it takes the full 400 px height of the 600 x 400 image.
        assertEquals(listOf(400, 400), size(saved))
        val result = shadowOf(crop).nextStartedActivity
        assertEquals(GridResultActivity::class.java.name, result.component!!.className)
        assertEquals(Uri.fromFile(saved), result.data)
        assertEquals(listOf(3, 3), listOf(result.getIntExtra("columns", 0), result.getIntExtra("rows", 0)))
        // Each saved crop raises cropCount, here from 0 to 1.
        assertEquals(1, SquarePrefs(crop).cropCount)
    }

    @Test
    fun twoColumnGridPreviewPadsEachRowOfTheThreeWideGridWithAnEmptyCell() {
        val crop = crop(3)
        // Position 11 is 2x2: positions 0 to 9 are 3x1 to 3x10, and 10 is 2x1.
        choose(crop, R.id.rvGrid, 11) // 2x2
        click(crop, R.id.ivPreview)
        val preview = follow(crop, GridPreviewActivity::class.java).get()
        // Two rows of three cells, where the third cell of each row is null.
        idleUntil { preview.bitmaps.size == 6 }
        assertEquals(listOf(true, true, false, true, true, false), preview.bitmaps.map { it != null })
        // The middle 400 px spans x 100 to 500, so in each row the left half (100 to 300) is red
        // and the right half (300 to 500) is blue.
        assertEquals(listOf(RED, BLUE, RED, BLUE), preview.bitmaps.filterNotNull().map { colour(it) })
    }

    @Test
    fun rotateRightAndLeftTurnTheImageThatIsCropped() {
        val crop = crop(3)
        // With the default 3:1 frame, a right turn makes the image 400 x 600.
        click(crop, R.id.buttonRotateRight)
        // turned upright, the 3:1 frame spans the image's 400 px width
        assertEquals(listOf(400, 134), size(done(crop)))
        click(crop, R.id.buttonRotateLeft)
        // Turning left undoes the right turn: on the 600 x 400 image a 3:1 frame is 600 x 200.
        assertEquals(listOf(600, 200), size(done(crop)))
        click(crop, R.id.buttonRotateLeft)
        // A further left turn makes the image upright again, so the 400 x 134 size returns.
        assertEquals(listOf(400, 134), size(done(crop)))
    }

    @Test
    fun noCropAndPanoramaShowTheirOwnRatiosAndOpenTheirOwnResults() {
        val noCrop = crop(1)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), listOf(R.id.rvNoCrop, R.id.rvPanorama, R.id.rvGrid, R.id.ivPreview).map { noCrop.findViewById<View>(it).visibility })
        // No-crop choices appear in this order; the preview button is hidden for this type.
        assertEquals(listOf("1:1", "3:4", "Fit", "3:2", "16:9"), labels(noCrop, R.id.rvNoCrop))
        // Position 4 is 16:9, so 600 wide gives 600 * 9 / 16 = 337.5, which comes out as 338.
        choose(noCrop, R.id.rvNoCrop, 4)
        click(noCrop, R.id.ivDone)
        val noCropResult = shadowOf(noCrop).nextStartedActivity
        assertEquals(NoCropActivity::class.java.name, noCropResult.component!!.className)
        assertEquals(listOf(600, 338), size(File(noCropResult.data!!.path!!)))

        val panorama = crop(2)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(R.id.rvNoCrop, R.id.rvPanorama, R.id.rvGrid).map { panorama.findViewById<View>(it).visibility })
        // Panorama choices are the numbers 1 to 10, one per square across.
        assertEquals((1..10).map { "$it" }, labels(panorama, R.id.rvPanorama))
        // Position 3 is "4": four squares side by side make a 4:1 frame, 600 x 150 on this image.
        choose(panorama, R.id.rvPanorama, 3)
        click(panorama, R.id.ivPreview)
        val previewIntent = shadowOf(panorama).nextStartedActivity
        assertEquals(PanoramamaPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(PanoramamaPreviewActivity::class.java, previewIntent).setup().get()
        idleUntil { preview.bitmaps.size == 4 }
        assertTrue(preview.bitmaps.all { it!!.width == 150 && it.height == 150 })
        // 150 px tiles at x 0, 150, 300 and 450 fall on red, red, blue and blue.
        assertEquals(listOf(RED, RED, BLUE, BLUE), preview.bitmaps.map { colour(it!!) })

        click(panorama, R.id.ivDone)
        val panoramaResult = shadowOf(panorama).nextStartedActivity
        assertEquals(PanoramResultActivity::class.java.name, panoramaResult.component!!.className)
        assertEquals(listOf(600, 150), size(File(panoramaResult.data!!.path!!)))
        // The panorama result receives four columns and a single row.
        assertEquals(listOf(4, 1), listOf(panoramaResult.getIntExtra("columns", 0), panoramaResult.getIntExtra("rows", 0)))
    }

    @Test
    fun thePreviewTipShowsOnceAndNeverOnNoCrop() {
        val noCrop = crop(1)
        // The tip does not appear for no crop, even after the 1500 ms at which it shows on the
        // grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.GONE, noCrop.findViewById<View>(R.id.frameStickerOpacityToolTips).visibility)

        val grid = crop(3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, grid.findViewById<View>(R.id.frameStickerOpacityToolTips).visibility)
        // Five more seconds hide the tip again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, grid.findViewById<View>(R.id.frameStickerOpacityToolTips).visibility)

        val again = crop(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // The tip has been shown once already, so the panorama screen does not show it.
        assertEquals(View.GONE, again.findViewById<View>(R.id.frameStickerOpacityToolTips).visibility)
    }

    @Test
    fun withoutStoragePermissionDoneSavesNothingAndCancelLeaves() {
        // Without storage permission, done saves nothing and starts nothing.
        val crop = crop(3, granted = false)
        click(crop, R.id.ivDone)
        assertTrue(savedCrops().isEmpty())
        assertNull(shadowOf(crop).nextStartedActivity)

        click(crop, R.id.btnClear)
        // btnClear finishes the activity without starting another.
        assertTrue(crop.isFinishing)
        assertNull(shadowOf(crop).nextStartedActivity)
    }

    @Test
    fun aCropThatFailsClosesItsProgress() {
        val crop = crop(3)
        // the picture is gone by the time done is tapped
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo.jpg").delete())
        click(crop, R.id.ivDone)
        // The progress dialog has been dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(savedCrops().isEmpty())
        assertNull(shadowOf(crop).nextStartedActivity)
    }

    @Test
    fun aChoiceScrolledOutOfSightAndBackIsClearedByTheNextOne() {
        for ((type, id) in listOf(1 to R.id.rvNoCrop, 2 to R.id.rvPanorama, 3 to R.id.rvGrid)) {
            val crop = crop(type)
            // 270 px wide, so only a few rows of the list are bound at a time.
            val list = list(crop, id, 270)
            // as on a narrow screen: rows out of sight are not kept aside but bound again for others
            list.setItemViewCacheSize(0)
            // Row 2 is chosen first; its holder is later reused for other rows.
            choose(crop, id, 2, 270)
            // row by row to the end, then back to the start at once: the rows come back in other holders
            while (list.canScrollHorizontally(1)) list.scrollBy(34, 0)
            list.scrollToPosition(0)
            choose(crop, id, 1, 270)
            // The colour the label of the newly chosen row 1 takes.
            val chosen = label(list, 1).currentTextColor
            val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName) }
            // Only row 1's label may carry that colour; a holder still marked from row 2 would
            // show up as a second match.
            assertEquals("type $type", listOf(label(list, 1)), shown.filter { it.currentTextColor == chosen })
        }
    }

    /** CropActivity as the picker opens it, on a 600 x 400 JPEG whose left half is red and right half blue. */
    private fun crop(type: Int, granted: Boolean = true): CropActivity {
        // Permission is granted only when asked, so crop(type, granted = false) leaves it denied.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The activity reads the photo path from "inputUri" and the picker type from
        // "PICKER_VIEW_TYPE".
        val intent = Intent(app, CropActivity::class.java).putExtra("inputUri", redAndBluePhoto().path).putExtra("PICKER_VIEW_TYPE", type)
        return Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
    }

    private fun click(crop: CropActivity, id: Int) = crop.findViewById<View>(id).performClick()

    /** The list laid out width px wide: 3000 shows every item, a narrow one only a few. */
    private fun list(crop: CropActivity, id: Int, width: Int = 3000): RecyclerView {
        val list = crop.findViewById<RecyclerView>(id)
        // The list is laid out 150 px tall at the given width; 3000 px is wide enough that every
        // row is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, width, 150)
        return list
    }

    /**
     * Throws if the row at that position is not bound at the current layout.
     */
    private fun label(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvName)

    private fun labels(crop: CropActivity, id: Int): List<String> {
        val list = list(crop, id)
        // Relies on the 3000 px default width; at a narrow width, rows that are not bound would
        // make the !! throw.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString() }
    }

    /**
     * Lays the list out again at the given width and clicks the whole row at that position.
     */
    private fun choose(crop: CropActivity, id: Int, position: Int, width: Int = 3000) = list(crop, id, width).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /** Done; the saved crop, as handed to the result screen. */
    private fun done(crop: CropActivity): File {
        click(crop, R.id.ivDone)
        // The result intent's data is a file Uri, and its path locates the saved crop.
        return File(shadowOf(crop).nextStartedActivity.data!!.path!!)
    }

    /**
     * The crop directory is created if it is missing, so listFiles returns a list, which is empty
     * when nothing has been saved.
     */
    private fun savedCrops(): List<File> = app.getDir("crop", 0).listFiles()!!.toList()

    private fun size(file: File): List<Int> {
        // inJustDecodeBounds reads only the width and height into options, without decoding the
        // pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return listOf(options.outWidth, options.outHeight)
    }
}
