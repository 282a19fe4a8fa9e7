/*
 * Robolectric tests of the no-crop feature. One test runs the whole path from the home card
 * through crop into NoCropActivity, then covers the blur slider, the colour list, the 1080 × 1080
 * preview, and the result screen's save and share. Others cover the back confirmation, colour
 * sampling per picture, an unreadable picture, and the locked cards' rewarded-ad offer. The last
 * blur radius is read from the static BitmapBlurrer.blurRadius, and the unlock and premium flags
 * from SquarePrefs.
 */
package com.welritec.photo

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.util.AppConstants
import app.util.BitmapBlurrer
import app.util.SquarePrefs
import com.welritec.Activity.MainActivity
import com.welritec.Activity.NoCropActivity
import com.welritec.Activity.NoCropPreviewActivity
import com.welritec.Activity.NoCropResultActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.photo.NoCropPanoramaGrid.allowTap
import com.welritec.photo.NoCropPanoramaGrid.app
import com.welritec.photo.NoCropPanoramaGrid.cropAndDone
import com.welritec.photo.NoCropPanoramaGrid.pickerTypeFromHome
import com.welritec.photo.NoCropPanoramaGrid.writePicture
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * No-crop: the picture over a blurred copy or a solid colour, its 1080 × 1080
 * preview, and the saved, shareable result.
 */
@RunWith(RobolectricTestRunner::class)
class NoCropTest : AppTest() {

    /**
     * Only valid while the background is a blurred bitmap. After a colour is picked it is a
     * ColorDrawable and this cast fails.
     */
    private fun blurBitmap(activity: NoCropActivity) =
        (activity.findViewById<ImageView>(R.id.ivBlurbg).drawable as BitmapDrawable).bitmap

    /**
     * Opens the screen straight from a file Uri, skipping home and crop.
     */
    private fun open(picture: File) =
        Robolectric.buildActivity(NoCropActivity::class.java, Intent(app, NoCropActivity::class.java).setData(Uri.fromFile(picture))).setup().get()

    /**
     * relColor shows the colour list. settle lays it out so that the holder at the position
     * exists.
     */
    private fun pickColour(activity: NoCropActivity, position: Int) {
        activity.findViewById<View>(R.id.relColor).performClick()
        settle(0)
        activity.findViewById<RecyclerView>(R.id.rvBackground).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun noCropPostFromHomeIsPreviewedSavedAndShared() {
        // Past the rewarded-ad gate: the flag the ad's reward would set.
        SquarePrefs(app).setNoCropUnlock(true)
        // Position 2 of the no-crop ratio list is the choice that the following checks expect to
        // keep the whole picture.
        val next = cropAndDone(pickerTypeFromHome(R.id.cardNoCrop), R.id.rvNoCrop, 2, writePicture())
        val noCrop = Robolectric.buildActivity(NoCropActivity::class.java, next).setup().get()

        // "Fit" keeps the whole 800 × 400 picture; behind it, its copy blurred at a tenth of the size.
        val main = (noCrop.findViewById<ImageView>(R.id.ivMainImage).drawable as BitmapDrawable).bitmap
        assertEquals(800, main.width)
        assertEquals(400, main.height)
        val firstBlur = blurBitmap(noCrop)
        // 80 = 800 / 10, the blurred copy at a tenth of the width.
        assertEquals(80, firstBlur.width)
        // 12.5 is progress / 4 for a progress of 50.
        assertEquals(12.5f, BitmapBlurrer.blurRadius)

        // Dragging the blur slider blurs the picture again with radius progress / 4.
        noCrop.findViewById<View>(R.id.relBlur).performClick()
        settle(0)
        val slider = noCrop.findViewById<SeekBar>(R.id.seekbarImgBlur)
        // Touches at 80% of the track between its paddings, so progress lands near 80. The range
        // 75..85 allows for that.
        val x = slider.paddingLeft + (slider.width - slider.paddingLeft - slider.paddingRight) * 0.8f
        val y = slider.height / 2f
        val now = SystemClock.uptimeMillis()
        // DOWN then UP at the same point, 50 ms apart. The slider sets its progress from the touch
        // position.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(slider.progress in 75..85)
        // For example, a progress of 80 gives a radius of 20.
        assertEquals(slider.progress / 4f, BitmapBlurrer.blurRadius)
        // A new bitmap object, not the first blurred one redrawn.
        assertNotSame(firstBlur, blurBitmap(noCrop))

        // The colour list: white, black, then 20 colours sampled from the picture; black fills the background.
        noCrop.findViewById<View>(R.id.relColor).performClick()
        settle(0)
        // 22 = white and black plus 20 sampled colours.
        assertEquals(22, noCrop.findViewById<RecyclerView>(R.id.rvBackground).adapter!!.itemCount)
        assertEquals(listOf("#FFFFFF", "#000000"), noCrop.colorList.take(2))
        // Position 1 is black, the second fixed entry.
        pickColour(noCrop, 1)
        assertEquals(Color.BLACK, (noCrop.findViewById<ImageView>(R.id.ivBlurbg).drawable as ColorDrawable).color)

        // Preview: the 1080 × 1080 capture of the picture over its background.
        noCrop.findViewById<View>(R.id.ivPreview).performClick()
        // follow opens the activity that the tap started, as the class given.
        val preview = follow(noCrop, NoCropPreviewActivity::class.java).get()
        val shown = (preview.findViewById<ImageView>(R.id.ivPreviewNoCrop).drawable as BitmapDrawable).bitmap
        assertEquals(1080, shown.width)
        assertEquals(1080, shown.height)

        // Done: the result screen saves the capture in the pictures folder and shares the saved file.
        noCrop.findViewById<View>(R.id.ivNoCropDone).performClick()
        // Done closes the no-crop screen as it opens the result screen.
        assertTrue(noCrop.isFinishing)
        val result = follow(noCrop, NoCropResultActivity::class.java).get()
        // The save runs in the background. The progress view going away marks it done.
        idleUntil { result.findViewById<View>(R.id.progressSaveResultNoCrop).visibility == View.GONE }
        val saved = File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).listFiles()!!.single()
        val decoded = BitmapFactory.decodeFile(saved.path)
        assertEquals(1080, decoded.width)
        assertEquals(1080, decoded.height)
        // The saved file was passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.path))
        result.findViewById<View>(R.id.layoutShare).performClick()
        val chooser = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val stream = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only sizes are compared: the bytes read through the shared content Uri against the saved
        // file.
        assertEquals(saved.readBytes().size, app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.size)
    }

    @Test
    fun backLeavesAtOnceUntilAnEditThenAsksToConfirm() {
        val picture = writePicture()
        // With no edit, back finishes the screen at once.
        val untouched = open(picture)
        untouched.onBackPressed()
        assertTrue(untouched.isFinishing)

        val edited = open(picture)
        // Picking a colour counts as an edit, so back now asks first.
        pickColour(edited, 0)
        edited.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The negative button keeps the screen open. The positive one, below, closes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle(0)
        assertFalse(dialog.isShowing)
        assertFalse(edited.isFinishing)
        edited.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(0)
        assertTrue(edited.isFinishing)
    }

    @Test
    fun colourListIsSampledFromTheOpenedPictureOnly() {
        // The first screen samples its own colours, which must not carry over to the next screen.
        open(writePicture())
        val blue = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // PNG keeps the blue exact, so the sampled colours can be compared as strings.
        val file = File(app.filesDir, "blue.png").also { f -> f.outputStream().use { blue.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val second = open(file)
        // Every sampled entry is pure blue, so nothing remains from the first picture.
        assertEquals(setOf("#0000FF"), second.colorList.drop(2).toSet())
    }

    @Test
    fun aPictureThatCannotBeReadIsReportedAndTheScreenCloses() {
        // The file was never written, so reading it fails.
        val screen = open(File(app.filesDir, "gone.jpg"))
        assertEquals(app.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun lockedCardsOfferTheRewardedAdWhichNeverUnlocks() {
        val prefs = SquarePrefs(app)
        // Each locked card is paired with the title its offer dialog must show.
        for ((card, title) in listOf(R.id.cardNoCrop to R.string.no_crop_unlock_title, R.id.cardPanorama to R.string.panorama_unlock_title)) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            allowTap()
            home.findViewById<View>(card).performClick()
            // The offer is a framework AlertDialog, not the androidx one used for the back
            // confirmation.
            val offer = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            assertEquals(app.getString(title), shadowOf(offer).title)
            // Accepting the offer starts nothing here. No reward arrives, so the flags below stay
            // false.
            offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            settle(0)
            assertNull(shadowOf(home).nextStartedActivity)
        }
        assertFalse(prefs.noCropUnlock)
        assertFalse(prefs.panoramaUnlock)
        assertFalse(prefs.squareSplit)
        // once the premium flag is stored, premium is on and a locked card opens the picker at once
        app.getSharedPreferences("SquareSplit", 0).edit().putBoolean(AppConstants.premiumKey, true).commit()
        assertTrue(prefs.squareSplit)
        // With premium on, the no-crop card opens the picker, which is given type 1.
        assertEquals(1, pickerTypeFromHome(R.id.cardNoCrop))
    }
}
