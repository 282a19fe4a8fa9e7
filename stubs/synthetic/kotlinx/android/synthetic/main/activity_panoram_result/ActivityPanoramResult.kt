// Stand-in for the kotlinx.android.synthetic accessors of layout activity_panoram_result (the Kotlin Android
// Extensions plugin, which does not exist for Kotlin 2): each is a findViewById of the app's R id.
package kotlinx.android.synthetic.main.activity_panoram_result

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.welritec.R
import info.jeovani.viewpagerindicator.ViewPagerIndicator

/**
 * Each getter searches the view tree on every read; the plugin's Activity accessors cache found
 * views per activity instead.
 */
val Activity.relSaveResult: View get() = findViewById(R.id.relSaveResult)
val Activity.ivRateUs: ImageView get() = findViewById(R.id.ivRateUs)
val Activity.frameStickerOpacityToolTips: FrameLayout get() = findViewById(R.id.frameStickerOpacityToolTips)
val Activity.progressSaveResult: ProgressBar get() = findViewById(R.id.progressSaveResult)
val Activity.progressLoader: ProgressBar get() = findViewById(R.id.progressLoader)
val Activity.banner_container_result: LinearLayout get() = findViewById(R.id.banner_container_result)
val Activity.viewPagerImages: ViewPager get() = findViewById(R.id.viewPagerImages)
val Activity.layoutSavelbl: View get() = findViewById(R.id.layoutSavelbl)
val Activity.viewPagerIndicator: ViewPagerIndicator get() = findViewById(R.id.viewPagerIndicator)
