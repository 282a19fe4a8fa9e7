package gallery.util.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View

/**
 * Utility class for screen display measurements and conversions.
 */
object DisplayUtils {
    /**
     * Return whether the device is in RTL
     * aka right to left configuration.
     *
     * @param res Resources for current configuration
     * @return true if is in RTL, otherwise false
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @SuppressLint("ObsoleteSdkInt")
    fun isRtl(res: Resources): Boolean {
        // Below API 17 this always returns false, whatever the configuration says.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                res.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Converts dp unit to equivalent screen pixels.
     *
     * @param res Resources to get display metrics
     * @param dp A value in dp (density-independent pixels) unit
     * @return Int value to result in pixels
     */
    fun dpToPx(res: Resources, dp: Float): Int {
        // The result is truncated, not rounded: 3 dp at density 1.5 is 4.5, which gives 4 px.
        val px = dp * res.displayMetrics.density
        return px.toInt()
    }

    /**
     * Converts scaled pixels unit to equivalent screen pixels.
     *
     * @param res Resources to get display metrics
     * @param sp  A value in sp (scaled density-independent pixels) unit
     * @return Int value to result in pixels
     */
    fun spToPx(res: Resources, sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.displayMetrics).toInt()
}
