/*
 * Shows subcategory names with at most one highlighted row. The highlight is tracked by
 * selectedPosition, where -1 means none. Tapping a row moves the highlight there, rebinds the old
 * and new rows, and then passes the tapped view and position to the optional click listener. If no
 * listener is set, a tap only moves the highlight.
 */
package app.hashtag.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listener.OnItemClickListener
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Model.CaptionSubCategoryItem

class SubCategoryAdapter(context: Context, subCategoryArrayList: ArrayList<CaptionSubCategoryItem>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context
    var subCategories: ArrayList<CaptionSubCategoryItem>?
    private var clickListener: OnItemClickListener? = null

    /**
     * Starts at -1 and changes only when a row is tapped.
     */
    private var selectedPosition = -1

    fun setClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        // subCategories must be non-null before the RecyclerView asks for items.
        return subCategories!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val subCategoryViewHolder = holder as SubCategoryViewHolder
        val subCategoryItem = subCategories!![position]
        subCategoryViewHolder.textView.text = subCategoryItem.subCatName
        //handle background color

        if (position == selectedPosition) {
            subCategoryViewHolder.textView
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                ) // Set selected background color
            subCategoryViewHolder.textView
                .setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            subCategoryViewHolder.textView
                .setBackground(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.hastag_filter_item_background
                    )
                ) // Set default background
            subCategoryViewHolder.textView.setTextColor(Color.parseColor("#2c3e50"))
        }
        subCategoryViewHolder.textView.setOnClickListener { v ->
            //handle selection
            val previousPosition = selectedPosition
            selectedPosition = position
            if (previousPosition >= 0) {
                notifyItemChanged(previousPosition) // Update previous selected item
            }
            notifyItemChanged(position) // Update current selected item

            // The listener runs after the rebinds are requested. It receives the tapped TextView
            // and the position captured at bind time.
            if (clickListener != null) {
                clickListener!!.onItemClick(v, position)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.model_sub_category, viewGroup, false)
        return SubCategoryViewHolder(view)
    }

    inner class SubCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView

        init {
            textView = view.findViewById(R.id.tvSubCat)
            // The typeface is set once per holder, when it is created. MyApplication.getInstance()
            // must be non-null here.
            textView.setTypeface(MyApplication.getInstance()!!.getMediumFace())
        }
    }

    init {
        this.context = context
        this.subCategories = subCategoryArrayList
    }
}
