// Stand-in for the kotlinx.android.synthetic accessors of layout activity_no_crop_preview (the Kotlin Android
// Extensions plugin, which does not exist for Kotlin 2): each is a findViewById of the app's R id.
package kotlinx.android.synthetic.main.activity_no_crop_preview

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.welritec.R

/**
 * Looked up on every read, with no per-activity view cache.
 */
val Activity.ivPreviewNoCrop: ImageView get() = findViewById(R.id.ivPreviewNoCrop)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.banner_preview_nocrop: LinearLayout get() = findViewById(R.id.banner_preview_nocrop)
