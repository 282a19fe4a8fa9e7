/*
 * Samples a bitmap on a 30-pixel grid, keeps each distinct colour as an opaque #RRGGBB string in
 * the shared companion list, and returns 20 random picks from it; a null bitmap just returns the
 * list left by the previous call.
 */
package app.palette

import android.graphics.Bitmap
import java.util.Random

class ColorPalette {
    companion object {
        /**
         * Shared by every caller. extractColors refills it from each bitmap it is given.
         */
        private var colors = ArrayList<String>()

        fun getColors(): ArrayList<String> {
            return colors
        }

        fun extractColors(bitmap: Bitmap?): ArrayList<String> {
            if (bitmap == null) {
                return getColors()
            }

            getColors().clear()
            val width = bitmap.width
            val height = bitmap.height

            val centerLeftColor = bitmap.getPixel(5, height / 2)
            val centerRightColor = bitmap.getPixel(width - 5, height / 2)

            // A 100 x 70 bitmap is sampled at x 0, 30, 60, 90 and y 0, 30, 60, which gives 12
            // pixels.
            for (x in 0 until width step 30) {
                for (y in 0 until height step 30) {
                    val colorHex = String.format("#%06X", (0xFFFFFF and bitmap.getPixel(x, y)))
                    getColors().add(colorHex)
                }
            }

            val colorSet = HashSet(getColors())
            getColors().clear()
            getColors().addAll(colorSet)

            return randomSample(getColors(), 20)
        }

        /**
         * Draws with replacement, so picks may repeat; an empty list makes nextInt throw unless n
         * is 0.
         */
        fun randomSample(list: List<String>, n: Int): ArrayList<String> {
            val rand = Random()
            val outputList = ArrayList<String>()
            for (i in 0 until n) {
                outputList.add(list[rand.nextInt(list.size)])
            }
            return outputList
        }
    }
}
