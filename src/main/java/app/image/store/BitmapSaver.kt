/*
 * Saves a bitmap to shared external storage as a timestamped JPEG and returns its absolute path,
 * through the one process-wide instance that getInstance returns.
 */
package app.image.store

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import app.R
import java.io.File
import java.io.FileOutputStream

/**
 * Saves bitmaps as JPEG files in the app's folder on external storage, where the gallery finds
 * them.
 */
class BitmapSaver private constructor() {

    /**
     * Writes `<external>/<app name>/<millis>_<app name>.jpg` at quality 100, asks the media scanner
     * to index it, and returns the file's path.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap): String {
        val appName = context.getString(R.string.app_name)
        val folder = File(Environment.getExternalStorageDirectory(), appName)
        if (!folder.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, the
            // FileOutputStream below throws to the caller.
            folder.mkdirs()
        }
        // Named by the current millisecond, so two saves in the same millisecond write the same
        // file.
        val file = File(folder, "${System.currentTimeMillis()}_$appName.jpg")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        // The scan runs asynchronously; the path is returned without waiting for the gallery to
        // index the file.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        return file.absolutePath
    }

    companion object {
        private val instance = BitmapSaver()

        fun getInstance(): BitmapSaver = instance
    }
}
