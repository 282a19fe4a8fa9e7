/*
 * Lists the user's saved hashtag categories. Each row shows the category name, up to three of its
 * saved tags read from the database, and a selection checkbox that appears only in edit mode.
 * Which rows are checked is decided by the caller through setSelectedCategories, and leaving edit
 * mode clears that selection. Every row reports typeCategory as its view type, so the holder
 * always finds all of its views.
 */
package app.hashtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.HashtagCategoryType
import app.caption.model.HashtagSavedTagTable
import app.caption.model.Option
import app.caption.model.TagRecord
import com.adroitandroid.chipcloud.ChipCloud
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.welritec.caption.R

class UserCategoryAdapter(
    _context: Context,
    arrUserHashtagSavedCategory: ArrayList<Option>
) :
    RecyclerView.Adapter<UserCategoryAdapter.UserCategoryViewHolder>()

{
    private var categories: ArrayList<Option> = arrUserHashtagSavedCategory
    /**
     * Compared against each bound row by contains, so checkbox state follows the equality of
     * Option.
     */
    private var selectedCategories = ArrayList<Option>()
    private var editMode = false

    override fun onBindViewHolder(holder: UserCategoryViewHolder, position: Int) {

        val category = categories[position]

        // Binding keys on category.order, not on the view type. A row whose order is not
        // typeCategory gets nothing bound.
        when(category.order)
        {
            HashtagCategoryType.typeCategory->{

                holder.getTxtUserCategory().setText(category.name)

                // Old chips are removed first because holders are recycled. Without this, tags
                // from earlier categories would pile up.
                holder.getChipTags().removeAllViews()
                // Runs a database query for this category's saved tags on every bind, matching on
                // the category name.
                val arrData = ArrayList<TagRecord>(SQLite.select().from(TagRecord::class.java).where(HashtagSavedTagTable.userCategoryColumn.eq(category.name)).queryList())

                // At most the first three records become chips. With five records, chips 0 to 2
                // are shown; with one record, a single chip is shown.
                if(arrData.size > 0)
                {
                    holder.getChipTags().addChip(arrData[0].tagName,true)
                }

                if(arrData.size > 1)
                {
                    holder.getChipTags().addChip(arrData[1].tagName,true)
                }


                if(arrData.size > 2)
                {
                    holder.getChipTags().addChip(arrData[2].tagName,true)
                }

                if(editMode)
                {
                    holder.getCheckSelection().visibility = View.VISIBLE

                }else holder.getCheckSelection().visibility = View.GONE
                holder.getCheckSelection().isChecked = (selectedCategories.contains(category))

            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): UserCategoryViewHolder {

        val  view = LayoutInflater.from(parent.context).inflate(R.layout.saved_bunch_item, parent, false)


        return UserCategoryViewHolder(view,i)
    }

    fun setCategories(arrUserCategoryHashtag:ArrayList<Option>)
    {
        // Copies the list, so later changes the caller makes to its own list do not reach the
        // adapter.
        categories = ArrayList(arrUserCategoryHashtag)
        notifyDataSetChanged()
    }

    fun setSelectedCategories(arrSelectedCategoryHashtag:ArrayList<Option>,position: Int)
    {
        selectedCategories = ArrayList<Option>(arrSelectedCategoryHashtag)
        // Only this position is rebound, so the caller must pass the row whose selection changed.
        // Other rows refresh their checkbox only when next bound.
        notifyItemChanged(position)
    }

    fun removeCategory(item: Option) {

        if(categories.contains(item))
        {
            // The index is taken before removal so that the notification reports the old position.
            // An item not in the list is ignored.
            val indexOfRemovedItem = categories.indexOf(item)
            categories.removeAt(indexOfRemovedItem)
            notifyItemRemoved(indexOfRemovedItem)
            notifyItemRangeChanged(indexOfRemovedItem,categories.size)
        }
    }

    fun setEditMode(edit:Boolean)
    {
        editMode = edit
        // Leaving edit mode drops the selection, while entering it keeps any earlier selection.
        if(!edit) selectedCategories = ArrayList<Option>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun getItemViewType(i: Int): Int {

        // Always the same type, which guarantees that the holder's init binds every lateinit
        // field.
        return  HashtagCategoryType.typeCategory


    }

    inner class UserCategoryViewHolder(view: View, i:Int) : RecyclerView.ViewHolder(view)
    {

        private lateinit var txtUserCategory: TextView
        private lateinit var chipTags: ChipCloud
        private lateinit var subView: View
        private lateinit var checkSelection: CheckBox

        init {
            if(i == HashtagCategoryType.typeCategory)
            {
                txtUserCategory = view.findViewById(R.id.txtUserCategory)
                chipTags = view.findViewById(R.id.chipTags)
                subView = view.findViewById(R.id.subView)
                checkSelection = view.findViewById(R.id.checkSelection)
            }


        }
        fun getCheckSelection(): CheckBox {
            return this.checkSelection
        }

        fun getChipTags(): ChipCloud {
            return this.chipTags
        }

        fun  getTxtUserCategory(): TextView {
            return this.txtUserCategory
        }

    }

}
