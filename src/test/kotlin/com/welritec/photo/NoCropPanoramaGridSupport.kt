package com.welritec.photo

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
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
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Steps shared by the no-crop, panorama and grid tests: the picture the test puts on the device,
 * the home card that opens the picker, and the crop screen that the picker hands the picture to.
 */
internal object NoCropPanoramaGrid {
    val app get() = RuntimeEnvironment.getApplication()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** 800 × 400: left half red, right half blue, a green disc of radius 120 in the middle. */
    fun writePicture(name: String = "picture.jpg", format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): File {
        val pixels = IntArray(800 * 400) { i ->
            val x = i % 800 - 400
            val y = i / 800 - 200
            if (x * x + y * y <= 120 * 120) Color.GREEN else if (x < 0) Color.RED else Color.BLUE
        }
        val bitmap = Bitmap.createBitmap(pixels, 800, 400, Bitmap.Config.ARGB_8888)
        return File(app.filesDir, name).also { file -> FileOutputStream(file).use { bitmap.compress(format, 95, it) } }
    }

    /** The app takes one tap per 800 ms (AppUtils.allowClick); its last tap time outlives a test. */
    fun allowTap() {
        AppUtils.lastActionTime = 0L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Home screen with storage granted: taps the card and returns the PICKER_VIEW_TYPE the picker gets. */
    fun pickerTypeFromHome(cardId: Int): Int {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        allowTap()
        home.findViewById<View>(cardId).performClick()
        val picker = shadowOf(home).nextStartedActivity
        assertEquals(PickerActivity::class.java.name, picker.component!!.className)
        return picker.getIntExtra("PICKER_VIEW_TYPE", -1)
    }

    /**
     * The crop screen as the picker opens it (inputUri = the picture's path): picks the item at
     * position of the ratio list, taps done and returns the result screen's intent.
     */
    fun cropAndDone(type: Int, listId: Int, position: Int, picture: File): Intent {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent(app, CropActivity::class.java).putExtra("inputUri", picture.path).putExtra("PICKER_VIEW_TYPE", type)
        val crop = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val list = crop.findViewById<RecyclerView>(listId)
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        crop.findViewById<ImageView>(R.id.ivDone).performClick()
        return shadowOf(crop).nextStartedActivity
    }

    /** Whether the two colours differ by at most 24 per channel (JPEG shifts colours a little). */
    fun near(actual: Int, expected: Int): Boolean =
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(actual) - it(expected)) <= 24 }
}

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
