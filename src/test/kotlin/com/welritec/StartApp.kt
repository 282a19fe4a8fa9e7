/*
 * Robolectric runner that starts the launcher activity against the test backend, waits for it to
 * settle, prints the visible texts of its window and draws the window into a PNG. It uses
 * AppTest's backend and the TestSupport helpers for launching, waiting and reading texts.
 */
package com.welritec

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): launches the app the way a launcher does, through the manifest's
 * MAIN/LAUNCHER entry, with the backend stand-in running; prints the texts of the home screen and
 * saves a screenshot to target/home.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val activity = launchApp()
        // let the backend's answers (updates, promo list, app share) arrive
        settle(3000)
        val root = activity.window.decorView
        println("Launched " + activity.javaClass.name)
        texts(root).forEach { println("  " + it) }
        // A view that has not been laid out has width or height 0, and createBitmap rejects zero
        // sizes, so both are kept at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/home.png")
        // The relative path resolves against the working directory; the target folder must already
        // exist, or FileOutputStream throws.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + out.absolutePath)
    }
}
