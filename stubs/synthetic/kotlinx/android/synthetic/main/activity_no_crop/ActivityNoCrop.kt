// Stand-in for the kotlinx.android.synthetic accessors of layout activity_no_crop (the Kotlin Android
// Extensions plugin, which does not exist for Kotlin 2): each is a findViewById of the app's R id.
package kotlinx.android.synthetic.main.activity_no_crop

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.welritec.R

/**
 * Each getter calls findViewById on every read, whereas the plugin's Activity accessors cache
 * found views per activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.viewFullImage: View get() = findViewById(R.id.viewFullImage)
val Activity.ivBlurbg: ImageView get() = findViewById(R.id.ivBlurbg)
val Activity.ivMainImage: ImageView get() = findViewById(R.id.ivMainImage)
val Activity.rvBackground: RecyclerView get() = findViewById(R.id.rvBackground)
val Activity.seekbarImgBlur: SeekBar get() = findViewById(R.id.seekbarImgBlur)
val Activity.ivPreview: ImageView get() = findViewById(R.id.ivPreview)
val Activity.ivNoCropDone: ImageView get() = findViewById(R.id.ivNoCropDone)
val Activity.btnClearNoCrop: ImageView get() = findViewById(R.id.btnClearNoCrop)
val Activity.ivColor: ImageView get() = findViewById(R.id.ivColor)
val Activity.ivBLur: ImageView get() = findViewById(R.id.ivBLur)
val Activity.ivColorIndicator: View get() = findViewById(R.id.ivColorIndicator)
val Activity.ivBlurIndicator: View get() = findViewById(R.id.ivBlurIndicator)
val Activity.relColor: RelativeLayout get() = findViewById(R.id.relColor)
val Activity.relBlur: RelativeLayout get() = findViewById(R.id.relBlur)
val Activity.layoutBgList: LinearLayout get() = findViewById(R.id.layoutBgList)
val Activity.layoutSeekbar: LinearLayout get() = findViewById(R.id.layoutSeekbar)
val Activity.frameStickerOpacityToolTipsNoCrop: FrameLayout get() = findViewById(R.id.frameStickerOpacityToolTipsNoCrop)
val Activity.banner_nocrop: LinearLayout get() = findViewById(R.id.banner_nocrop)
