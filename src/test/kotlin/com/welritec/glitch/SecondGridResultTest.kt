/*
 * Drives ResultActivity, launched through its own launch helper from a plain Activity, on a
 * 300x200 JPEG. It checks that the image is cut into tiles, that the tiles are saved as files,
 * that saves are counted, that the promo panel stays dismissed, and that both a failed read and a
 * failed save are reported with a toast. picture() writes the image once and reuses it for later
 * launches.
 */
package com.welritec.glitch

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.briderix.ResultActivity
import com.briderix.utility.PrefManager
import com.welritec.AppTest
import com.welritec.R
import com.welritec.follow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The second grid result, on a 300 x 200 image (the suite's shadow lets MediaStore's getBitmap
 * decode the real file), so a tile here is 300/columns wide and 200/rows high.
 */
@RunWith(RobolectricTestRunner::class)
class SecondGridResultTest : AppTest() {

    @Test
    fun cutsTheImageIntoRowsByColumnsSavesTheTilesAndCountsSaves() {
        val screen = launch(columns = 3, rows = 2)
        val grid = screen.findViewById<RecyclerView>(R.id.rv_bitmap)
        // 600 ms of main-looper time lets the tiles be cut and bound before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // 3 columns × 2 rows gives 6 tiles.
        assertEquals(6, grid.adapter!!.itemCount)
        val first = (grid.getChildAt(0).findViewById<ImageView>(R.id.cropImage).drawable as BitmapDrawable).bitmap
        // Each tile is 300/3 = 100 wide and 200/2 = 100 high.
        assertEquals(100 to 100, first.width to first.height)

        screen.findViewById<View>(R.id.btn_save).performClick()
        // The success message is a fixed text, not a string resource, so it is compared as
        // written.
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast())
        val tiles = File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name)).listFiles()!!
        // One file is written per tile. The folder is expected to be empty beforehand, otherwise
        // the count would differ.
        assertEquals(6, tiles.size)
        tiles.forEach { file ->
            val tile = ImageIO.read(file)
            assertEquals(file.name, 100 to 100, tile.width to tile.height)
        }
        // One tap of save counts as one save, however many tiles it writes.
        assertEquals(1, PrefManager(screen).getSaveCount())
    }

    @Test
    fun thePromoPanelClosesAndStaysDismissed() {
        val first = launch(columns = 3, rows = 3)
        val promo = first.findViewById<View>(R.id.clPromComponents)
        assertEquals(View.VISIBLE, promo.visibility)
        first.findViewById<View>(R.id.close_btn).performClick()
        // Closing the panel hides it on the current screen right away.
        assertEquals(View.GONE, promo.visibility)

        val next = launch(columns = 3, rows = 3)
        // A second screen starts with the panel already hidden, so the dismissal is kept between
        // launches.
        assertEquals(View.GONE, next.findViewById<View>(R.id.clPromComponents).visibility)
    }

    @Test
    fun anImageThatCannotBeReadOrTilesThatCannotBeSavedAreReported() {
        // gone.jpg is never written, so the image cannot be read. The screen reports this during
        // setup and finishes.
        val unread = launch(columns = 3, rows = 3, file = File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg"))
        assertEquals(unread.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(unread.isFinishing)

        ShadowToast.reset()
        val screen = launch(columns = 3, rows = 2)
        // a file where the pictures folder would go
        File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name)).writeText("")
        // With the folder's name taken by a plain file, saving the tiles fails and is reported
        // with the same message.
        screen.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(screen.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
    }

    /** Opens the screen the way its callers do, through ResultActivity.launch from a screen. */
    private fun launch(columns: Int, rows: Int, file: File = picture()): ResultActivity {
        // A bare Activity serves as the caller, so no app screen is needed. follow then builds the
        // ResultActivity that launch started.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ResultActivity.launch(caller, Uri.fromFile(file), columns, rows)
        return follow(caller, ResultActivity::class.java).get()
    }

    private fun picture(): File {
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/grid.jpg")
        // The file is written only if it is absent, so later launches reuse it. Its pixels are all
        // black.
        if (!file.exists()) {
            file.parentFile!!.mkdirs()
            ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file)
        }
        return file
    }
}
