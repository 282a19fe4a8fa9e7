/*
 * Lists subcategory chips, marks one as selected and reports taps to selectionListener with the
 * subcategory's id and row position. The adapter works on the caller's list in place:
 * addSubCategories, addLoadingItem, removeLoadingItem and clearItems all change it and then
 * notify. The loading row is one shared SubCategory marked with loadMoreType, which
 * getItemViewType maps to the loading layout and onBindViewHolder leaves unbound. A tap moves
 * selectedPosition, redraws the old and new rows and then calls the listener; backgroundColors
 * must be non-empty before a selected row is bound.
 */
package app.hashtag.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.HashtagCategoryType
import app.caption.model.SubCategory
import app.ids.R

/**
 * Shows subcategories with a single selected item and an optional trailing loading row.
 */
class HashtagSubCategoryAdapter(
    context: Context,
    private val subCategories: ArrayList<SubCategory>,
    private val backgroundColors: ArrayList<Int>,
    selectionListener: SubCategorySelectionListener
) :
    RecyclerView.Adapter<HashtagSubCategoryAdapter.SubCategoryViewHolder>() {
    fun getSelectionListener(): SubCategorySelectionListener {
        return selectionListener
    }

    /**
     * Assigned in the init block at the end of the class; Kotlin runs initialisers from top to
     * bottom, so nothing earlier in construction may read it.
     */
    private val selectionListener: SubCategorySelectionListener
    /**
     * Index into subCategories; position 0 is drawn as selected before any click.
     */
    private var selectedPosition: Int =
        0 // Initially select the first item

    /**
     * One instance is reused, so each addLoadingItem adds the same object and each
     * removeLoadingItem removes one occurrence.
     */
    private val loadingItem: SubCategory = SubCategory()

    fun addLoadingItem() {
        // Marked with loadMoreType, so getItemViewType gives it the loading layout and
        // onBindViewHolder skips it.
        loadingItem.fill(0, "", 0, HashtagCategoryType.loadMoreType)
        subCategories.add(loadingItem)
        notifyItemInserted(subCategories.size - 1)
    }

    fun removeLoadingItem() {
        try {
            if (subCategories.contains(loadingItem)) {
                val index: Int = subCategories.indexOf(loadingItem)
                subCategories.remove(loadingItem)
                notifyItemRemoved(index)
                // Rows after the removed one shift down and are rebound, so click lambdas capture
                // their new positions.
                notifyItemRangeChanged(index, subCategories.size)
            }
        }
        catch (exception: Exception)
        {

        }
    }

    /**
     * Appends at the end, so call removeLoadingItem first to keep the loading row last.
     */
    fun addSubCategories(subCategories: ArrayList<SubCategory>) {
        this.subCategories.addAll(subCategories)
        // Rebinds every row, so the click lambdas see current positions after the append.
        notifyDataSetChanged()
    }

    fun clearItems() {
        // selectedPosition is not reset: if row 3 was selected, the row at index 3 of the next
        // batch is drawn as selected.
        subCategories.clear()
        notifyDataSetChanged()
    }

    interface SubCategorySelectionListener {
        fun onItemSelected(hashtagId: Int, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val view: View = if (viewType == HashtagCategoryType.loadMoreType) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.subcategory_loading_list, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_subcategory, parent, false)
        }
        // viewType goes to the holder so it looks up only the views its layout has.
        return SubCategoryViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        val category: SubCategory = subCategories[position]
        // Loading rows are skipped; their holders never initialise the lateinit views.
        if (category.rowType == HashtagCategoryType.itemType) {
            holder.nameText.text = "#" + category.name
            // Selection is by position, not by id, so it follows whichever subcategory sits at
            // that index.
            if (position == selectedPosition) {
                holder.selectedImage.visibility = View.VISIBLE
                // Colours cycle by position: with 3 colours, position 4 uses backgroundColors[1].
                // An empty list throws on the modulo.
                holder.mainLayout.setBackgroundResource(backgroundColors[position % backgroundColors.size])
                holder.nameText.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                holder.selectedImage.visibility = View.GONE
                holder.mainLayout.setBackgroundResource(R.drawable.round_bg_white_border_light_gray)
                holder.nameText.setTextColor(Color.parseColor("#ABB6BD"))
            }
            holder.itemView.setOnClickListener { v: View? ->
                val previousPosition: Int = getSelectedPosition()
                setSelectedPosition(position)
                // Both the old and new rows are redrawn so exactly one shows as selected.
                notifyItemChanged(previousPosition)
                notifyItemChanged(getSelectedPosition())
                // Uses the position captured at bind time, which stays correct only because shifts
                // trigger a rebind.
                getSelectionListener().onItemSelected(category.id, position)
            }
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun getItemCount(): Int {
        return subCategories.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any rowType other than loadMoreType gets the item layout, but onBindViewHolder fills it
        // only when rowType is itemType.
        return if (subCategories[position].rowType == HashtagCategoryType.loadMoreType) HashtagCategoryType.loadMoreType else HashtagCategoryType.itemType
    }

    inner class SubCategoryViewHolder(
        itemView: View,
        viewType: Int
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Initialised only for itemType holders; reading them on a loading holder throws.
         */
        lateinit var nameText: TextView
        lateinit var selectedImage: ImageView
        lateinit var mainLayout: ConstraintLayout

        init {
            // Matches onCreateViewHolder's choice: only item_subcategory has these ids, and the
            // loading layout is never searched.
            if (viewType == HashtagCategoryType.itemType) {
                nameText = itemView.findViewById(R.id.txtsubcategoryName)
                selectedImage = itemView.findViewById(R.id.imgSelected)
                mainLayout = itemView.findViewById(R.id.clMain)
            }
        }
    }

    init {
        this.selectionListener = selectionListener
    }
}
