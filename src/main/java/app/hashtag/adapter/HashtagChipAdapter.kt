/*
 * Shows tags as "#name" chips. Tapping a chip first bumps a tap counter stored in FilterPrefs and
 * then opens CaptionTagsItemActivity with the tag's name and id. The counter and the
 * "displayAdCount" flag live in prefs, so every instance of this adapter shares them and they
 * persist beyond it.
 */
package app.hashtag.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.TagItem
import app.util.FilterPrefs
import com.welritec.R
import com.welritec.caption.Activity.CaptionTagsItemActivity

class HashtagChipAdapter(horizontalCaptionListModel: List<TagItem>, context: Context) :
    RecyclerView.Adapter<HashtagChipAdapter.TagViewHolder>() {
    var context: Context
    private val tagItems: List<TagItem>

    // Counts tag taps in prefs and sets "displayAdCount" once the count reaches 30.
    fun incrementAdCounter() {
        FilterPrefs.putInt(
            "fullScreenAd",
            FilterPrefs.getInt("fullScreenAd", 0) + 1
        )
        FilterPrefs.commit()

        // Trace: at a count of 15 the outer test passes but the inner one does not, so nothing
        // changes. At 30 the flag is set if it is still false. The counter is never reset here, so
        // counts of 31 and above do nothing.
        if (FilterPrefs.getInt(
                "fullScreenAd",
                0
            ) == 15 || FilterPrefs.getInt("fullScreenAd", 0) == 30
        ) {
            if (!FilterPrefs.getBoolean("displayAdCount", false)) {
                if (FilterPrefs.getInt("fullScreenAd", 0) == 30) {
                    FilterPrefs.putBoolean("displayAdCount", true)
                    FilterPrefs.commit()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.textView.text = "#" + tagItems[position].tagName
        holder.textView.setOnClickListener {
            // The counter is bumped on every tap, before the activity launches.
            incrementAdCounter()
            val i = Intent(context, CaptionTagsItemActivity::class.java)
            // The adapter accepts any Context. Starting an activity from a non-Activity context
            // needs FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("name", tagItems[position].tagName)
            i.putExtra("tagId", tagItems[position].tagId)
            context.startActivity(i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.raw_hastag_horiz_item, parent, false)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tagItems.size
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView

        init {
            textView = view.findViewById(R.id.txtFilter)
        }
    }

    init {
        tagItems = horizontalCaptionListModel
        this.context = context
    }
}
