/*
 * Shared steps for the no-crop, panorama and grid tests. pickerTypeFromHome taps a home card and
 * reads the picker type. cropAndDone feeds that type, with a picture from writePicture, into the
 * crop screen and returns the intent for the next screen, which the tests then open. Also
 * provided: a throttle reset for taps, an AsyncTask barrier, a way to block the pictures folder
 * and a colour tolerance check. Top-level helpers write a red-and-blue JPEG and read the middle
 * pixel's dominant colour, and a shadow makes MediaStore decode real files.
 */
package com.welritec.photo

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.welritec.Activity.CropActivity
import com.welritec.Activity.MainActivity
import com.welritec.R
import com.welritec.gallery.view.PickerActivity
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * Steps shared by the no-crop, panorama and grid tests: the picture the test puts on the device,
 * the home card that opens the picker, and the crop screen that the picker hands the picture to.
 */
internal object NoCropPanoramaGrid {
    /**
     * A getter, read on every access, so it always returns the application of the test now
     * running.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** 800 × 400: left half red, right half blue, a green disc of radius 120 in the middle. */
    fun writePicture(name: String = "picture.jpg", format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): File {
        // Index i is row-major: x = i % 800 and y = i / 800, shifted so that (0, 0) is the centre
        // (400, 200). For i = 0, (-400, -200) is red. For i = 200 × 800 + 400, (0, 0) is green.
        // The disc test comes first, so the disc covers both halves.
        val pixels = IntArray(800 * 400) { i ->
            val x = i % 800 - 400
            val y = i / 800 - 200
            if (x * x + y * y <= 120 * 120) Color.GREEN else if (x < 0) Color.RED else Color.BLUE
        }
        // createBitmap reads the array row by row, in the same order as i.
        val bitmap = Bitmap.createBitmap(pixels, 800, 400, Bitmap.Config.ARGB_8888)
        // Written at quality 95 into filesDir. Distinct names let several pictures exist side by
        // side, and PNG keeps colours exact.
        return File(app.filesDir, name).also { file -> FileOutputStream(file).use { bitmap.compress(format, 95, it) } }
    }

    /** The app takes one tap per 800 ms (AppUtils.allowClick); its last tap time outlives a test. */
    fun allowTap() {
        // Zeroing the stored time and moving the clock a second on puts the next tap well past the
        // 800 ms window.
        AppUtils.lastActionTime = 0L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Home screen with storage granted: taps the card and returns the PICKER_VIEW_TYPE the picker gets. */
    fun pickerTypeFromHome(cardId: Int): Int {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        allowTap()
        home.findViewById<View>(cardId).performClick()
        // If the card started nothing, component!! on the null result fails the test.
        val picker = shadowOf(home).nextStartedActivity
        assertEquals(PickerActivity::class.java.name, picker.component!!.className)
        // Returns -1 when the picker intent has no such extra.
        return picker.getIntExtra("PICKER_VIEW_TYPE", -1)
    }

    /**
     * The crop screen as the picker opens it (inputUri = the picture's path): picks the item at
     * position of the ratio list, taps done and returns the result screen's intent.
     */
    fun cropAndDone(type: Int, listId: Int, position: Int, picture: File): Intent {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // inputUri is a plain file path, not a Uri string.
        val intent = Intent(app, CropActivity::class.java).putExtra("inputUri", picture.path).putExtra("PICKER_VIEW_TYPE", type)
        val crop = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val list = crop.findViewById<RecyclerView>(listId)
        // Scrolling and then settling lays the item out. Without that, its view holder is null and
        // !! fails.
        list.scrollToPosition(position)
        settle(0)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The done tap starts the next screen, and its intent is what the caller opens.
        crop.findViewById<ImageView>(R.id.ivDone).performClick()
        return shadowOf(crop).nextStartedActivity
    }

    /**
     * Runs block, then waits until the AsyncTasks it started have done their background part,
     * while what they post back to the main thread still waits there. The tasks run one at a time,
     * in order; they are held back while block runs (and idles the main looper).
     */
    fun <T> backgroundPartOf(block: () -> T): T {
        // The gate blocks the serial executor until block has finished.
        val gate = CountDownLatch(1)
        // SERIAL_EXECUTOR runs tasks one at a time in order. Every task that block starts queues
        // behind this waiting one, so none runs during block.
        AsyncTask.SERIAL_EXECUTOR.execute { gate.await() }
        // finally releases the gate even if block throws. Otherwise the executor would stay stuck
        // for every later task.
        val result = try { block() } finally { gate.countDown() }
        val done = CountDownLatch(1)
        // A marker task queued after all of block's tasks. When it runs, their background parts
        // are done. Their main-thread results stay posted, because the main looper is not idled
        // here.
        AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() }
        // The 10-second limit fails the test instead of letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

    /** A file where the app's pictures folder would go, so that nothing can be saved in it. */
    fun blockFolder(folder: File) {
        // Clears whatever an earlier run left at the path, whether file or folder.
        folder.deleteRecursively()
        folder.parentFile!!.mkdirs()
        // Writing text creates a regular file at the folder's path, so the path exists but is not
        // a directory.
        folder.writeText("")
    }

    /** Whether the two colours differ by at most 24 per channel (JPEG shifts colours a little). */
    fun near(actual: Int, expected: Int): Boolean =
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(actual) - it(expected)) <= 24 }
}

/**
 * The crop and other-result tests' picture: a 600 × 400 JPEG at DCIM/Camera/photo.jpg, its left
 * half red and right half blue, or with topRed its top half red and bottom half blue.
 */
internal fun redAndBluePhoto(topRed: Boolean = false): File {
    // Lives in external storage, not filesDir. The parent folders are made first so that the write
    // can succeed.
    val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo.jpg")
    file.parentFile!!.mkdirs()
    val image = BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB)
    // The condition picks the split: with topRed, y < 200 is red; otherwise x < 300 is red.
    // Example: (400, 100) is red with topRed and blue without.
    for (x in 0 until 600) for (y in 0 until 400) image.setRGB(x, y, if (if (topRed) y < 200 else x < 300) 0xFF0000 else 0x0000FF)
    // ImageIO writes a JPEG at its default quality, so exact values shift.
    ImageIO.write(image, "jpg", file)
    return file
}

/** The dominant channel in the middle, RED or BLUE; JPEG shifts exact values. */
internal fun colour(bitmap: Bitmap): String {
    // Only the centre pixel is read, and only red is compared with blue. A tie gives BLUE.
    val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    return if (Color.red(pixel) > Color.blue(pixel)) RED else BLUE
}

/**
 * The strings colour() returns, which tests compare against.
 */
internal const val RED = "red"
internal const val BLUE = "blue"

/**
 * Robolectric's MediaStore.Images.Media.getBitmap returns a blank 100 × 100 bitmap instead of the
 * file; this shadow runs the framework's own getBitmap, so the screens decode the real picture.
 * It is set for every test in src/test/resources/robolectric.properties, not per class: the tests
 * share one sandbox, as the app's native library loads into one class loader only.
 */
@Implements(MediaStore.Images.Media::class)
class NoCropMediaShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap = reflector(MediaReflector::class.java).getBitmap(cr, url)
    }

    @ForType(MediaStore.Images.Media::class)
    interface MediaReflector {
        @Static
        @Direct
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap
    }
}
