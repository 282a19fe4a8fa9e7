/*
 * Drives the glitch editor under Robolectric. The setup gives the device an in-memory image store
 * for the picker and a reported GLES 2.0 level, and writes real JPEGs to external storage. One
 * test covers picking, compressing and rotating, choosing filters and colours, importing another
 * image and saving; the other leaves the picker. Filtering cannot finish without EGL, so
 * rendersWithGpuImage wraps each filtering action and asserts it failed inside GPUImage's render
 * call reached from applyEffect. The following checks then read state set before that failure.
 */
package com.welritec.glitch

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.image.store.BitmapStore
import com.soltanor.Activity.GlichMainActivity
import com.soltanor.Activity.SaveActivty
import com.welritec.AppTest
import com.welritec.R
import com.welritec.idleUntil
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The device's image store as the picker queries it: the rows inserted by the test. */
class GlitchMediaStore : ContentProvider() {
    /**
     * Rows are held per provider instance in insertion order and serve as the whole image table.
     */
    private val rows = ArrayList<ContentValues>()
    override fun onCreate() = true
    /**
     * The URI, selection and sort order are ignored: every row is returned, with the projected
     * columns only. A column a row lacks yields a null cell, and a null projection throws.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection!!).apply { rows.forEach { row -> addRow(projection.map { row.get(it) }) } }
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // The values are copied before the id is added, so the caller's ContentValues is left
        // unchanged. Ids count from 1 by insertion order.
        rows.add(ContentValues(values).apply { put(MediaStore.Images.Media._ID, rows.size + 1) })
        return null
    }
    override fun getType(uri: Uri): String? = null
    /**
     * delete and update never change the rows and always report 0 affected rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}

/**
 * The glitch editor. Rendering the GlitchFilter needs EGL (GPUImage.getBitmapWithFilterApplied
 * builds a PixelBuffer on an EGL context), which Robolectric lacks: every action that sets a filter
 * is followed up to that call, which fails with the missing EGL library.
 */
@RunWith(RobolectricTestRunner::class)
class GlitchEditorTest : AppTest() {

    @Before
    fun phoneWithGles2AndImageStore() {
        // A phone with OpenGL ES 2.0, as GPUImage requires.
        val am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // Registering under MediaStore.AUTHORITY routes the app's content-resolver calls on
        // MediaStore URIs, including the picker's query, to GlitchMediaStore.
        Robolectric.setupContentProvider(GlitchMediaStore::class.java, MediaStore.AUTHORITY)
    }

    @Test
    fun picksAnImageFiltersItImportsAnotherAndSaves() {
        // A 1600x1200 photo taken with the phone turned (EXIF orientation 6 = rotate 90°).
        val photo = jpeg("DCIM/Camera/photo.jpg", 1600, 1200)
        // saveAttributes rewrites the file, so the tag is in place before the editor starts and
        // the picker reads the photo.
        ExifInterface(photo.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        val editor = start()
        // The editor starts the picker for a result during its own setup, so the request is
        // already queued here.
        val picker = shadowOf(editor).nextStartedActivityForResult
        assertEquals(com.briderix.gallery.view.PickerActivity::class.java.name, picker.intent.component!!.className)

        // The user taps the photo in the picker; its result reaches the editor, which compresses
        // and rotates a copy and shows it, then applies the effect.
        val result = pickInPicker(picker.intent)
        // The wait sits inside the wrapper because the render failure can surface while queued
        // work runs. The image is shown before that point, so shown(editor) is non-null
        // afterwards.
        rendersWithGpuImage { shadowOf(editor).receiveResult(picker.intent, result.first, result.second); idleUntil { shown(editor) != null } }
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.clMain).visibility)
        val compressed = File(Environment.getExternalStorageDirectory(), "Android/data/${editor.packageName}/Files/Compressed").listFiles()!!.single()
        val copy = ImageIO.read(compressed)
        // Rotation turns 1600x1200 into 1200x1600, and the copy is expected at 0.8 of that:
        // 1200×0.8 = 960 wide and 1600×0.8 = 1280 high.
        assertEquals(960 to 1280, copy.width to copy.height)
        assertTrue(shown(editor)!!.height > shown(editor)!!.width)

        // A filter row, a swatch and the slider each set a new GlitchFilter (start and end colours
        // of the entry) and render it.
        val filters = editor.findViewById<RecyclerView>(R.id.filterRecyclerView)
        // The filter list is expected to offer 22 rows.
        assertEquals(22, filters.adapter!!.itemCount)
        rendersWithGpuImage { tapRow(filters, 2) }
        // colours lists the start r, g, b and then the end r, g, b, so row 2 sets a start of (1,
        // 1, 0) and an end of (0, 0, 1) before rendering fails.
        assertEquals(listOf(1f, 1f, 0f, 0f, 0f, 1f), colours(editor))
        rendersWithGpuImage { editor.findViewById<View>(R.id.colorSelection4).performClick() }
        assertEquals(listOf(0f, 0f, 1f, 1f, 1f, 0f), colours(editor))
        // Setting progress from code calls the seek bar's change listener with fromUser false, and
        // that call must still reach the render.
        rendersWithGpuImage { editor.findViewById<SeekBar>(R.id.sbDistance).progress = 60 }

        // Import: another image through the system's content chooser.
        editor.findViewById<View>(R.id.tvImport).performClick()
        val chooser = shadowOf(editor).nextStartedActivityForResult
        // The chooser wraps the real GET_CONTENT request in its EXTRA_INTENT extra.
        val getContent = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", getContent.action to getContent.type)
        // The imported image is 400x300, wider than it is high, so the wait below can tell it
        // apart from the portrait photo shown before.
        val imported = Uri.fromFile(jpeg("Download/other.jpg", 400, 300))
        rendersWithGpuImage {
            shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(imported))
            idleUntil { shown(editor)!!.width > shown(editor)!!.height }
        }

        // Save hands the shown image to the save screen.
        shadowOf(editor).clickMenuItem(R.id.action_save)
        // assertSame requires the very Bitmap instance being shown to be placed in BitmapStore,
        // not a copy of it.
        assertSame(shown(editor), BitmapStore.getInstance().bitmap)
        assertEquals(SaveActivty::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingThePickerClosesTheEditor() {
        val editor = start()
        val picker = shadowOf(editor).nextStartedActivityForResult
        val pickerScreen = Robolectric.buildActivity(com.briderix.gallery.view.PickerActivity::class.java, picker.intent).setup().get()
        pickerScreen.onBackPressed()
        // The picker's result code and intent are passed to the editor unchanged, whatever the
        // back press set.
        shadowOf(editor).receiveResult(picker.intent, shadowOf(pickerScreen).resultCode, shadowOf(pickerScreen).resultIntent)
        assertTrue(editor.isFinishing)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.clMain).visibility)
    }

    private fun start(): GlichMainActivity = Robolectric.buildActivity(GlichMainActivity::class.java).setup().get()

    /** Opens the picker the editor asked for, taps its first image, and returns its result. */
    private fun pickInPicker(request: Intent): Pair<Int, Intent?> {
        // The picker is built from the editor's own request intent, so it receives the same extras
        // the editor sent.
        val picker = Robolectric.buildActivity(com.briderix.gallery.view.PickerActivity::class.java, request).setup().get()
        settle(0)
        // The grid's first child must exist by now; otherwise getChildAt(0) returns null and the
        // call chain throws.
        picker.findViewById<RecyclerView>(R.id.imageGrid).getChildAt(0).findViewById<View>(R.id.image).performClick()
        // Tapping an image must finish the picker at once, which makes its result code and intent
        // final.
        assertTrue(picker.isFinishing)
        return shadowOf(picker).resultCode to shadowOf(picker).resultIntent
    }

    /** A real JPEG on external storage, listed in the device's image store. */
    private fun jpeg(path: String, width: Int, height: Int): File {
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        // TYPE_INT_RGB starts every pixel at zero, so the file is a black image of the requested
        // size.
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file)
        // Inserting the row makes the file visible to the picker through GlitchMediaStore. The
        // DATA column carries its path.
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DATA, file.path)
            put(MediaStore.Images.Media.DATE_ADDED, "1700000000")
            put(MediaStore.Images.Media.TITLE, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        })
        return file
    }

    /**
     * The as? cast yields null when there is no drawable or it is not a BitmapDrawable, so waits
     * can poll this value.
     */
    private fun shown(editor: GlichMainActivity) =
        (editor.findViewById<ImageView>(R.id.ivImageView).drawable as? BitmapDrawable)?.bitmap

    private fun colours(editor: GlichMainActivity) =
        listOf(editor.startColor.r, editor.startColor.g, editor.startColor.b, editor.endColor.r, editor.endColor.g, editor.endColor.b)

    private fun tapRow(list: RecyclerView, position: Int) {
        // 50 ms of main-looper time lets pending layout run so the row's view holder exists. The
        // !! throws if the position is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // The down and up events are sent 50 ms apart at the row's centre through the list itself,
        // not with performClick, so touch-based item listeners see a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Runs an action that ends in GlichMainActivity.applyEffect and checks that it got as far as
     * GPUImage.getBitmapWithFilterApplied, where the missing EGL library stops it.
     */
    private fun rendersWithGpuImage(action: () -> Unit) {
        var error: Throwable? = null
        try {
            action()
        } catch (e: Throwable) {
            error = e
        }
        // If the action completes without throwing, the render was never reached and this
        // assertion fails with the given message.
        assertNotNull("the effect was not rendered", error)
        var cause = error
        // The cause chain is walked until the LinkageError is found, since the error may be
        // wrapped by the looper or the activity result call.
        while (cause != null && cause !is LinkageError) cause = cause.cause
        assertNotNull(error!!.stackTraceToString(), cause)
        val frames = cause!!.stackTrace.map { it.className + "." + it.methodName }
        // Both frames must be on the native error's stack: the GPUImage render call and the
        // applyEffect that led to it.
        assertTrue(frames.toString(), "jp.co.cyberagent.android.gpuimage.GPUImage.getBitmapWithFilterApplied" in frames)
        assertTrue(frames.toString(), "com.soltanor.Activity.GlichMainActivity.applyEffect" in frames)
    }
}
