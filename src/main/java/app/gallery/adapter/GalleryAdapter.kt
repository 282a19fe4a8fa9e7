/*
 * Supplies a grid RecyclerView with gallery media items. It loads thumbnails with Glide, shows a
 * duration badge on videos and draws each checkbox from the item's isSelected flag. A tap marks
 * the item selected and is passed to the listener given to setOnItemClickListener, which must be
 * set before any tap. The context used for binding is taken in onCreateViewHolder. Section names
 * for the fast-scroll bar come from each item's dateAdded. `selected` holds the constructor list,
 * and `images` holds the shown list, which is that same list when filterType is 0.
 */
package app.gallery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import gallery.util.TimeFormatter
import com.welritec.gallery.model.GalleryData
import com.briderix.gallery.utils.SquareLayout
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

class GalleryAdapter(
    imageList: ArrayList<GalleryData> = arrayListOf(),
    filterType: Int = 0,
    spanCount: Int = 4
) :
    RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>(), FastScrollRecyclerView.SectionedAdapter {
    /**
     * countSelected reads this list, so when a filter is active it also counts selected items that
     * are not shown.
     */
    private var selected = arrayListOf<GalleryData>()
    /**
     * Also the selection count at which the remaining unselected shown items are disabled.
     */
    var spanCount = 4
        private set
    private var images = arrayListOf<GalleryData>()
    /**
     * Assigned in onCreateViewHolder, which RecyclerView calls before it binds any holder.
     */
    private lateinit var ctx: Context

    init {
        selected = imageList
        this.spanCount = spanCount
        // Filter type 0 shows every item and shares the caller's list. Any other value copies only
        // the items whose albumId equals it.
        if (filterType == 0) {
            this.images = imageList
        } else {
            // Keep only the items matching the requested type
            val temp = imageList.filter { it.albumId == filterType }
            for (i in temp) {
                this.images.add(i)
            }
        }
    }

    /**
     * Counts the items in `selected` whose isSelected flag is set.
     */
    private fun countSelected() = selected.count { it.isSelected }


    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // Items are looked up by holder.adapterPosition rather than by the position argument.
        val builder: RequestBuilder<Drawable> = Glide
            .with(ctx)
            .load(images[holder.adapterPosition].photoUri)
        builder.thumbnail(0.15f)
        // centerCrop fills the cell, and override(180) asks Glide to decode at 180 by 180 pixels.
        val request = builder.apply(RequestOptions().centerCrop().override(180))
        request.transition(DrawableTransitionOptions.withCrossFade())
        request.into(holder.thumbnail)
        // The badge is hidden again in the else branch because recycled holders may still show a
        // previous video's badge.
        if (images[holder.adapterPosition].mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            holder.durationFrame.visibility = View.VISIBLE
            holder.durationLabel.text =
                TimeFormatter().formatDuration(
                    images[holder.adapterPosition].duration
                )
        } else {
            holder.durationFrame.visibility = View.GONE
        }

        // Both branches set an icon so that a recycled holder does not keep the previous item's
        // state.
        if (images[holder.adapterPosition].isSelected) {
            holder.checkbox.setImageResource(R.drawable.ic_checked)
        } else {
            holder.checkbox.setImageResource(R.drawable.ic_checkbox_sel)
        }

        // The listener is attached again on every bind and replaces the one from the holder's
        // previous item.
        holder.thumbnail.setOnClickListener {

            // A tap only sets isSelected; nothing in this adapter clears it.
            images[holder.adapterPosition].isSelected = true
            holder.checkbox.setImageResource(R.drawable.ic_checked)
            // Once the selected count reaches spanCount, unselected items get isEnabled = false, and
            // rows whose isEnabled is false are redrawn.
            if (countSelected() == spanCount) {
                if (images[holder.adapterPosition].isSelected) {
                    images.filter { !it.isSelected }.forEach { it.isEnabled = false }
                    // For example, with spanCount 4, the fourth selection disables every other
                    // shown item and redraws each of those rows.
                    images.forEachIndexed { index, galleryData ->
                        if (!galleryData.isEnabled) {
                            notifyItemChanged(index)
                        }
                    }
                }
            }
            // The parent is passed as null, and position is the one captured when this holder was
            // bound.
            onItemClickListener.onItemClick(
                null,
                it,
                position,
                getItemId(position)
            )
        }

    }

    /**
     * Looks up the child views of media_grid_item once per holder so that binding does not search
     * for them again.
     */
    class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = itemView.findViewById(R.id.image)
        var checkbox: ImageView = itemView.findViewById(R.id.checkbox)
        var frame: SquareLayout = itemView.findViewById(R.id.frame)
        val durationFrame: FrameLayout = itemView.findViewById(R.id.durationFrame)
        val durationLabel: TextView = itemView.findViewById(R.id.durationLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        ctx = parent.context
        return GalleryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.media_grid_item, parent, false)
        )
    }

    /**
     * Tapping before this is set throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: AdapterView.OnItemClickListener

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getSectionName(position: Int): String {
        // dateAdded is in seconds and the formatter takes milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000. toLong comes first to avoid Int overflow.
        return TimeFormatter().formatMonthYear(images[position].dateAdded.toLong() * 1000)
    }

    /**
     * Counts only the filtered list, not the constructor list.
     */
    override fun getItemCount(): Int = images.size

}
