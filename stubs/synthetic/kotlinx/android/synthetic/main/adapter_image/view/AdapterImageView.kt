// Stand-in for the kotlinx.android.synthetic accessors of layout adapter_image (the Kotlin Android
// Extensions plugin, which does not exist for Kotlin 2): each is a findViewById of the app's R id.
package kotlinx.android.synthetic.main.adapter_image.view

import android.view.View
import android.widget.ImageView
import com.welritec.R

val View.imageViewImage: ImageView get() = findViewById(R.id.imageViewImage)
