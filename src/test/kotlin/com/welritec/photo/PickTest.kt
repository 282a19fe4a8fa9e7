/*
 * PickMediaStore serves as the images table. The @Before method registers it under
 * MediaStore.AUTHORITY, so the app's image queries land there. addImage writes a real 60 × 40
 * picture to external storage and inserts its row. Tests then either go through MainActivity,
 * whose cards ask for storage, check a lock and open PickerActivity, or open the picker directly
 * with picker(). home() clears the click throttle, and tap() lets pending main-thread work run
 * before clicking a card. pick() lays the grid out so that a tile exists to click, and the click
 * starts CropActivity with the file path.
 */
package com.welritec.photo

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.Spinner
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.util.SquarePrefs
import com.welritec.Activity.CropActivity
import com.welritec.Activity.MainActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.gallery.view.PickerActivity
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The device's MediaStore for these tests (Robolectric has none): the image rows inserted through
 * the content resolver, answered to the projection AlbumLoader asks for.
 */
class PickMediaStore : ContentProvider() {
    /**
     * Rows are kept in insertion order, and a row's _ID is its position plus one.
     */
    private val rows = ArrayList<ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // The URI, selection, arguments and sort order are all ignored, so every query returns all
        // rows in insertion order, GIFs included; any filtering seen in the tests is done by the
        // app itself. The projection must not be null.
        val cursor = MatrixCursor(projection!!)
        // A column that a row never set comes back as null.
        rows.forEach { row -> cursor.addRow(projection.map { row.get(it) }) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        // The id is computed before adding and the URI after, so both give the same number: the
        // first insert gets _ID 1 and a URI ending in /1.
        row.put(MediaStore.Images.Media._ID, rows.size + 1)
        rows.add(row)
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class PickTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun mediaStore() {
        Robolectric.setupContentProvider(PickMediaStore::class.java, MediaStore.AUTHORITY)
    }

    @Test
    fun gridCardAsksForStorageThenPickerListsTheDeviceImagesAndAPickOpensCrop() {
        val camera = addImage("DCIM/Camera/one.jpg")
        addImage("DCIM/Camera/two.jpg")
        addImage("Pictures/Holiday/three.jpg")
        val main = home()

        tap(main, R.id.cardGrid)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(999, request.requestCode)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The system permission screen is the only activity started; the picker waits for the
        // answer.
        assertOnlyThePermissionScreenOpened(main)

        grantStorage(main)
        val pickerIntent = shadowOf(main).nextStartedActivity
        assertEquals(PickerActivity::class.java.name, pickerIntent.component!!.className)
        assertEquals(5, pickerIntent.getIntExtra("IMAGES_LIMIT", 0))
        assertEquals(1, pickerIntent.getIntExtra("VIDEOS_LIMIT", 0))
        assertEquals(1, pickerIntent.getIntExtra("REQUEST_RESULT_CODE", 0))
        // The grid card sends view type 3, while the panorama card sends 2 in the last test.
        assertEquals(3, pickerIntent.getIntExtra("PICKER_VIEW_TYPE", 0))

        val picker = Robolectric.buildActivity(PickerActivity::class.java, pickerIntent).setup().get()
        settle(0)
        // Albums take the image's folder name, after an All photos entry that holds every image.
        assertEquals(listOf("All photos", "Camera", "Holiday"), albumNames(picker))
        assertEquals(3, grid(picker).adapter!!.itemCount)

        // Position 0 is one.jpg, the Camera picture.
        pick(picker, 0)
        val crop = shadowOf(picker).nextStartedActivity
        assertEquals(CropActivity::class.java.name, crop.component!!.className)
        assertEquals(camera.path, crop.getStringExtra("inputUri"))
        assertEquals(3, crop.getIntExtra("PICKER_VIEW_TYPE", 0))
        // The picker hands off to crop and closes.
        assertTrue(picker.isFinishing)
    }

    @Test
    fun albumChoiceNarrowsTheGridToJpegAndPngOfThatFolderAndThePickIsTheImageShown() {
        addImage("DCIM/Camera/one.jpg")
        addImage("Pictures/Holiday/anim.gif", "image/gif")
        val beach = addImage("Pictures/Holiday/beach.png", "image/png")
        addImage("Pictures/Holiday/sea.jpg")
        addImage("Download/only.gif", "image/gif")
        // The picker is opened directly with the grid type, skipping the home screen and the
        // permission step.
        val picker = picker(3)
        // GIF rows are skipped, and a folder holding only GIFs gets no album
        assertEquals(listOf("All photos", "Camera", "Holiday"), albumNames(picker))
        // The count covers one.jpg, beach.png and sea.jpg; the two GIFs are left out.
        assertEquals(3, grid(picker).adapter!!.itemCount)

        // Index 2 is Holiday.
        picker.findViewById<Spinner>(R.id.albumselection).setSelection(2)
        settle(0)
        // Holiday keeps beach.png and sea.jpg, while anim.gif drops out.
        assertEquals(2, grid(picker).adapter!!.itemCount)
        pick(picker, 0)
        assertEquals(beach.path, shadowOf(picker).nextStartedActivity.getStringExtra("inputUri"))
    }

    @Test
    fun noImagesOnTheDeviceShowsTheEmptyNote() {
        val picker = picker(1)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(0, grid(picker).adapter!!.itemCount)
    }

    @Test
    fun deniedStorageShowsTheSettingsPromptInsteadOfThePicker() {
        val main = home()
        tap(main, R.id.cardGrid)
        // The same request code is answered here with a denial.
        main.onRequestPermissionsResult(999, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertOnlyThePermissionScreenOpened(main)

        // The prompt is an appcompat AlertDialog, so it is fetched as a plain dialog and its text
        // is read from the android.R.id.message view.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(main.getString(R.string.permission_msg),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(0)
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this app's own details page.
        assertEquals(Uri.fromParts("package", main.packageName, null), settings.data)
    }

    @Test
    fun lockedCardsOfferTheRewardedAdAndOnlyAnUnlockedCardOpensThePicker() {
        // Storage is granted so that only the lock decides what a tap does.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = home()

        tap(main, R.id.cardNoCrop)
        // A locked card offers the rewarded ad instead of opening the picker.
        val offer = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.no_crop_unlock_title), shadowOf(offer).title)
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(0)
        // the ad stand-in never rewards, so the feature stays locked
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertTrue(!SquarePrefs(main).noCropUnlock)

        // With the unlock flag set, the panorama card goes straight to the picker.
        SquarePrefs(main).setPanoramaUnlock(true)
        tap(main, R.id.cardPanorama)
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(PickerActivity::class.java.name, picker.component!!.className)
        assertEquals(2, picker.getIntExtra("PICKER_VIEW_TYPE", 0))
    }

    private fun addImage(path: String, mime: String = "image/jpeg"): File {
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        // This writes a real black 60 × 40 image file. Only the png MIME gets PNG bytes, so GIF
        // rows hold JPEG data and differ from the others only by MIME type.
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), if (mime == "image/png") "png" else "jpg", file)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DATA, file.path)
            put(MediaStore.Images.Media.DATE_ADDED, "1700000000")
            put(MediaStore.Images.Media.TITLE, file.nameWithoutExtension)
            put(MediaStore.Images.Media.MIME_TYPE, mime)
        })
        return file
    }

    private fun home(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // a card tap is refused within 800 ms of the last accepted one (AppUtils.allowClick)
        AppUtils.lastActionTime = 0
        return main
    }

    private fun tap(main: MainActivity, card: Int) {
        // This lets main-thread work pending from setup run, with a second of simulated time,
        // before the card is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.findViewById<CardView>(card).performClick()
    }

    private fun assertOnlyThePermissionScreenOpened(main: MainActivity) {
        // nextStartedActivity takes the first started intent off the queue; peek then proves that
        // nothing else was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    private fun grantStorage(main: MainActivity) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The callback is called by hand, because Robolectric only records the request, as
        // lastRequestedPermission shows above.
        main.onRequestPermissionsResult(999, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    private fun picker(type: Int): PickerActivity {
        val intent = Intent(app, PickerActivity::class.java).putExtra("PICKER_VIEW_TYPE", type)
        val picker = Robolectric.buildActivity(PickerActivity::class.java, intent).setup().get()
        settle(0)
        return picker
    }

    private fun grid(picker: PickerActivity) = picker.findViewById<RecyclerView>(R.id.imageGrid)

    private fun albumNames(picker: PickerActivity): List<String> {
        val spinner = picker.findViewById<Spinner>(R.id.albumselection)
        return (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
    }

    private fun pick(picker: PickerActivity, position: Int) {
        val grid = grid(picker)
        // A RecyclerView has no view holders until it is laid out. 320 × 480 gives room for the
        // first tiles; a position outside that space would give null and fail the !! below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 320, 480)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.image).performClick()
    }
}
