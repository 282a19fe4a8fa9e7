/*
 * Static helpers for the photo screens. getRotation reads the EXIF orientation and rotationMatrix
 * turns that angle into a Matrix. loadBitmap decodes an image once per Uri and serves later calls
 * from the cache, and cutTiles splits a bitmap into a grid. The cache is a plain HashMap with no
 * size limit and keeps every decoded bitmap until clearCache is called.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.IOException

/**
 * Image helpers for the photo result screens. Static for ResultActivity, a Java caller.
 */
object ImageUtils {

    /**
     * Bitmaps already decoded by loadBitmap, by source. clearCache empties it.
     */
    private val cache = HashMap<Uri, Bitmap>()

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the image's EXIF orientation
     * asks for. 0 when the image has no orientation tag or cannot be read.
     */
    @JvmStatic
    fun getRotation(context: Context, uri: Uri): Int {
        return try {
            // A null stream fails the !! and, like any read error, falls into the catch and yields
            // 0.
            context.contentResolver.openInputStream(uri)!!.use {
                // A missing tag reads as ORIENTATION_NORMAL; that value and the mirrored or
                // transposed orientations all give 0.
                when (ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            }
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun clearCache() {
        cache.clear()
    }

    /**
     * Decodes the image at uri, or returns the bitmap decoded for it before. Throws IOException
     * when the image cannot be read or decoded.
     */
    @JvmStatic
    fun loadBitmap(context: Context, uri: Uri): Bitmap {
        // A hit returns the same Bitmap object, so recycling it affects every later caller for
        // that uri.
        cache[uri]?.let { return it }
        // decodeStream returns null for data it cannot decode; that and a null stream both reach
        // the throw, and nothing is cached.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("Cannot decode $uri")
        cache[uri] = bitmap
        return bitmap
    }

    @JvmStatic
    fun rotationMatrix(rotation: Int): Matrix {
        val matrix = Matrix()
        // Rotates about the origin; Bitmap.createBitmap with this matrix shifts the result back
        // into non-negative coordinates.
        matrix.postRotate(rotation.toFloat())
        return matrix
    }

    /**
     * Appends rows x columns tiles of source to tiles, row by row, as ResultActivity.cutBitmap
     * does. Any remainder is dropped.
     */
    fun cutTiles(source: Bitmap, rows: Int, columns: Int, tiles: MutableList<Bitmap?>) {
        // Integer division: a 1000-pixel-wide source in 3 columns gives 333-pixel tiles and leaves
        // the last pixel out. Zero columns or rows throws here; more columns than pixels gives a
        // width of 0, which createBitmap rejects.
        val tileWidth = source.width / columns
        val tileHeight = source.height / rows
        for (y in 0 until rows) {
            for (x in 0 until columns) {
                // Tiles are appended, so clear the list first to start from an empty grid.
                tiles.add(Bitmap.createBitmap(source, x * tileWidth, y * tileHeight, tileWidth, tileHeight))
            }
        }
    }
}
