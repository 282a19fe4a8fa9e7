/*
 * Opens the save screen with a 120x90 green bitmap placed in BitmapStore. It then checks the file
 * the screen writes to the app-named folder on external storage, the preview, the share chooser,
 * the trip home, and the direct share buttons, which depend on the target package being installed.
 * The saved file exists as soon as open() returns, so the screen saves during setup and the bitmap
 * must be stored before it is built.
 */
package com.welritec.glitch

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import app.image.store.BitmapStore
import com.soltanor.Activity.SaveActivty
import com.welritec.Activity.MainActivity
import com.welritec.AppTest
import com.welritec.R
import com.welritec.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SaveScreenTest : AppTest() {

    @Test
    fun savesTheEditedImageShowsItSharesItAndGoesHome() {
        val screen = open()
        val saved = savedFiles().single()
        val decoded = ImageIO.read(saved)
        // The file keeps the bitmap's 120x90 size. The centre pixel (60, 45) is tested against a
        // threshold rather than an exact value, so small encoding changes of the colour still
        // pass.
        assertEquals(120 to 90, decoded.width to decoded.height)
        assertTrue(Color.green(decoded.getRGB(60, 45)) > 200)
        // The preview is filled later than the file is written, so it is waited for.
        idleUntil { screen.findViewById<ImageView>(R.id.imgPreview).drawable != null }

        screen.findViewById<View>(R.id.imgShare).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        // The shared stream is the file URI of the same saved file.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        screen.findViewById<View>(R.id.imgHome).performClick()
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK; any extra flag fails the
        // comparison.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun sharesToATargetAppOnlyWhenItIsInstalled() {
        // A package must be installed before the screen opens, and only the first target is
        // installed here.
        install("com.whatsapp")
        val screen = open()
        val saved = Uri.fromFile(savedFiles().single())

        screen.findViewById<View>(R.id.imgWa).performClick()
        val send = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND to "com.whatsapp", send.action to send.`package`)
        assertEquals(saved, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        for ((button, pkg) in listOf(R.id.imgInsta to "com.instagram.android", R.id.imgFb to "com.facebook.katana")) {
            // The toasts are reset each round so the latest toast can only come from this click.
            ShadowToast.reset()
            screen.findViewById<View>(button).performClick()
            // For a package that is not installed, no activity starts and the screen shows the
            // not-installed message instead.
            assertNull(pkg, shadowOf(screen).nextStartedActivity)
            assertEquals(screen.getString(R.string.glitch_app_not_installed), ShadowToast.getTextOfLatestToast())
        }
    }

    /** The save screen as the editor opens it: the filtered image waits in the store. */
    private fun open(): SaveActivty {
        // eraseColor fills every pixel with green, giving the known colour the test checks in the
        // saved file.
        BitmapStore.getInstance().bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        return Robolectric.buildActivity(SaveActivty::class.java).setup().get()
    }

    private fun savedFiles(): List<File> {
        val app = RuntimeEnvironment.getApplication()
        // listFiles returns null when the folder does not exist, and the !! then throws.
        return File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).listFiles()!!.toList()
    }

    private fun install(pkg: String) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val main = ComponentName(pkg, "$pkg.Main")
        // A MAIN/LAUNCHER activity is registered under the package so that the shadow package
        // manager reports the package as installed.
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
