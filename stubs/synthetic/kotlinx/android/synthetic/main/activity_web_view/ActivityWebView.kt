// Stand-in for the kotlinx.android.synthetic accessors of layout activity_web_view (the Kotlin Android
// Extensions plugin, which does not exist for Kotlin 2): each is a findViewById of the app's R id.
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.welritec.R

/**
 * Each getter calls findViewById on every read, unlike the plugin's cached Activity accessors.
 */
val Activity.toolBarWebView: Toolbar get() = findViewById(R.id.toolBarWebView)
val Activity.textView_webView_title: TextView get() = findViewById(R.id.textView_webView_title)
val Activity.textView_content_webView: TextView get() = findViewById(R.id.textView_content_webView)
val Activity.button_retry_webView: View get() = findViewById(R.id.button_retry_webView)
val Activity.progressBarPrivacy: ProgressBar get() = findViewById(R.id.progressBarPrivacy)
val Activity.layout_empty_webView: View get() = findViewById(R.id.layout_empty_webView)
val Activity.layout_snack_check_internet_web: View get() = findViewById(R.id.layout_snack_check_internet_web)
val Activity.webViewPrivacy: WebView get() = findViewById(R.id.webViewPrivacy)
