/*
 * Returns a "media" folder inside the app cache directory, creating it and any missing parents
 * when absent.
 */
package app.util

import android.content.Context

import java.io.File

object CacheDirHelper {

    fun getMediaDir(context: Context): File {
        val dir = File(context.cacheDir.absolutePath, "media")

        dir.setReadable(true)

        if (!dir.exists()) {

            dir.mkdirs()
            dir.mkdir()
        }

        return dir
    }
}
