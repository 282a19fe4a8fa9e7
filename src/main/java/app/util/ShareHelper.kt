/*
 * Opens a chooser to share plain text with a subject. It appends a fixed download line to the body
 * and silently drops any exception thrown while starting the activity.
 */
package app.util

import android.content.Context
import android.content.Intent

object ShareHelper {
    fun shareText(context: Context, subject: String, extra_text: String) {
        try {
            val packageName = context.packageName
            // This local shadows the extra_text parameter, so only the extended text is sent.
            var extra_text = "$extra_text\n\nFor more PostMate download app: http://link.example/postmate"
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            sendIntent.putExtra(Intent.EXTRA_TEXT, extra_text)
            context.startActivity(Intent.createChooser(sendIntent, "choose one"))
        } catch (ignored: Exception) {

        }
    }
}
