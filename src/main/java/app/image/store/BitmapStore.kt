/*
 * One process-wide holder for a single bitmap; each set replaces the last one, and it reads null
 * until something is stored.
 */
package app.image.store

import android.graphics.Bitmap

/**
 * Hands a bitmap from one screen to the next: the glitch editor puts the filtered image here and
 * the save screen reads it.
 */
class BitmapStore private constructor() {
    var bitmap: Bitmap? = null

    companion object {
        private val instance = BitmapStore()

        fun getInstance(): BitmapStore = instance
    }
}
