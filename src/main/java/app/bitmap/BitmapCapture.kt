/*
 * Renders a View into a new bitmap the size of the screen, as given by AppConstants, so the view's
 * current size is stretched to fill it. It re-measures the view at its measured size, posts a
 * layout pass to the main thread, then clears the canvas, scales it and draws the view.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.View
import app.util.AppConstants

object BitmapCapture {

    fun captureView(view: View, keepLayout:Boolean): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                view.measuredWidth,
                View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
        )

        // When called on the main thread, this posted layout runs only after the method returns,
        // so the draw below uses the view's existing bounds.
        Handler(Looper.getMainLooper()).post {
            view.layout(
                view.left, view.top, view.measuredWidth
                        + view.left, view.measuredHeight + view.top
            )
        }

        val screenWidth = AppConstants.screenWidth
        val screenHeight = AppConstants.screenHeight


        // Float division: a 540-pixel-wide view on a 1080-pixel screen gives 2.0, and a zero width
        // gives Infinity.
        val widthFactor = screenWidth.toFloat() / view.width
        val heightFactor = screenHeight.toFloat() / view.height

        val bitmap: Bitmap
        val mCanvas: Canvas

        bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
        mCanvas = Canvas(bitmap)


        mCanvas.translate(0f, 0f)
        // CLEAR mode ignores the color and leaves every pixel transparent.
        mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
        mCanvas.scale(widthFactor, heightFactor)

        // Draw child
        view.draw(mCanvas);
        return bitmap
    }
}
