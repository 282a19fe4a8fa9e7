/*
 * Copies all of a card's tags to the clipboard as one text, then shows a snackbar.
 */
package app.hashtag.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import com.google.android.material.snackbar.Snackbar

import java.util.ArrayList

import app.caption.model.TagItem

class TagsCopyListener(private val tags: ArrayList<TagItem>) : View.OnClickListener {

    override fun onClick(v: View) {
        val size = tags.size
        var string = ""
        for (i in 0 until size) {
            // Each tag becomes "#" plus its name followed by two spaces. Example: tags a and b
            // give "#a  #b  ".
            string = string + "#" + tags[i].tagName + "  "
        }

        val clipboard =
            v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", string)
        clipboard.setPrimaryClip(clip)
        Snackbar.make(v, "Tags copied", Snackbar.LENGTH_LONG).show()
    }
}
