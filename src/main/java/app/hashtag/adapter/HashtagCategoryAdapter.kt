/*
 * Shows hashtag categories in a RecyclerView, with an optional "all" header at position 0 and an
 * optional load-more spinner row at the end. The rowType of each CategoryItem becomes the view
 * type. onCreateViewHolder inflates the layout for that type, the holder looks up only that
 * layout's views, and onBindViewHolder fills and wires them. The header and spinner rows are two
 * fixed CategoryItem instances kept by the adapter, so later calls can find them in the list
 * again.
 */
package app.hashtag.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.AppConstants
import app.caption.model.CategoryItem
import app.caption.model.HashtagCategoryType
import com.welritec.caption.Activity.HashtagAllSubCategoryActivity
import com.welritec.caption.Activity.HashtagSubCategoryAndTagsActivity
import com.welritec.caption.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.ybq.android.spinkit.style.ChasingDots

class HashtagCategoryAdapter(_context: Context,arrHashTagCatList:ArrayList<CategoryItem>) :RecyclerView.Adapter<HashtagCategoryAdapter.CategoryViewHolder>() {
    private var context: Context = _context
    private var items: ArrayList<CategoryItem> = arrHashTagCatList
    private val density = _context.resources.displayMetrics.density
    /**
     * 10 density-independent pixels converted to pixels and rounded, used as the image corner
     * radius. At density 2.0 this is 20.5 truncated to 20, and at 2.625 it is 26.75 truncated to
     * 26.
     */
    private val padding  = (density * 10 + 0.5f).toInt()
    /**
     * Shared marker row. addLoadMore appends this same instance and removeLoadMore searches for
     * it.
     */
    private var  loadMoreItem: CategoryItem = CategoryItem()
    private var allItem: CategoryItem = CategoryItem()

    fun addItems(arrHashTagCatList:ArrayList<CategoryItem>)
    {

        // Appends after whatever is already present, including a load-more row, then rebinds every
        // row.
        items.addAll(arrHashTagCatList)
        notifyDataSetChanged()
    }

    fun addAllItem()
    {
        // The shared header is refilled on every call, and the contains check keeps a second copy
        // from being inserted.
        allItem.populate(0,"","","", HashtagCategoryType.typeAll,"","")
        if(!items.contains(allItem))
        {
            items.add(0,allItem)
            notifyItemInserted(0)
            notifyItemRangeChanged(0,items.size-1)
        }
    }

    fun addLoadMore()
    {
        loadMoreItem.populate(0,"","","",HashtagCategoryType.typeLoadMore,"","")
        // Appends without checking for an existing marker. removeLoadMore takes out only the first
        // occurrence.
        items.add(loadMoreItem)
        notifyItemInserted(items.size-1)
    }
    fun getContext(): Context {
        return context
    }
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Crops to fill and then rounds the corners by padding. Failed loads show the hashtag
        // error drawable.
        var options:RequestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(padding));
        options.error(R.drawable.error_holder_with_hashtag)

        val item = items[position]

        // The row type is read from rowType. Load-more rows match no branch, so nothing is bound
        // for them.
        when(item.rowType)
        {
            HashtagCategoryType.typeCategory->
            {
                holder.getTxtName().setText("#"+item.categoryName)
                Glide.with(context).load(item.imageUrl).apply(options).into(holder.getImgCategory())

                // Listeners are reset on every bind because holders are recycled between rows.
                // Category rows pass their name and id, while the "all" row opens its screen with
                // no extras.
                holder.itemView.setOnClickListener(View.OnClickListener {
                    val intent = Intent(getContext(),HashtagSubCategoryAndTagsActivity::class.java)
                    intent.putExtra(AppConstants.EXTRA_CATEGORY_NAME,item.categoryName)
                    intent.putExtra(AppConstants.EXTRA_CATEGORY_ID,item.categoryId)
                    getContext().startActivity(intent)
                })
            }

            HashtagCategoryType.typeAll->
            {
                Glide.with(context).load(R.drawable.ic_all_category).apply(options).into(holder.getImgCategory())

                holder.itemView.setOnClickListener(View.OnClickListener {

                    val intent = Intent(getContext(),HashtagAllSubCategoryActivity::class.java)

                    getContext().startActivity(intent)
                })

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CategoryViewHolder {
        var view:View

        // i is the value returned by getItemViewType, so each layout is inflated only for its own
        // row type.
        if(i == HashtagCategoryType.typeLoadMore)
        {
            view = LayoutInflater.from(parent.context).inflate(R.layout.hashtag_category_loading_item, parent, false)
            var bar = view.findViewById<ProgressBar>(R.id.progressView)
            val chasingDots = ChasingDots()
            chasingDots.setColor(context.resources.getColor(R.color.purple_500))
            bar.indeterminateDrawable = chasingDots
        }else if(i == HashtagCategoryType.typeAll)
        {
            view = LayoutInflater.from(parent.context).inflate(R.layout.hashtag_category_all_item, parent, false)
        }else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.hashtag_category_item, parent, false)
        }


        return CategoryViewHolder(view,i)
    }
    fun clear()
    {
        // Replaces the list instead of emptying it, so the constructor's list is left unchanged
        // and later addItems calls fill the new list.
        items = ArrayList()
        notifyDataSetChanged()
    }

    fun removeLoadMore()
    {
        try
        {
            // The index is read before removal so that notifyItemRemoved reports the marker's old
            // position. Any exception is swallowed.
            if(items.contains(loadMoreItem))
            {
                val indexOfRemovedItem = items.indexOf(loadMoreItem)
                items.remove(loadMoreItem)
                notifyItemRemoved(indexOfRemovedItem)
                notifyItemRangeChanged(indexOfRemovedItem,items.size)
            }
        }catch (e: Exception)
        {

        }

    }
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any rowType other than typeLoadMore or typeAll is shown as a normal category.
     */
    override fun getItemViewType(i: Int): Int {
        if(items[i].rowType == HashtagCategoryType.typeLoadMore)
        {
            return HashtagCategoryType.typeLoadMore
        }else if(items[i].rowType == HashtagCategoryType.typeAll)
        {
            return  HashtagCategoryType.typeAll
        }
        else
            return HashtagCategoryType.typeCategory
    }


   inner class CategoryViewHolder(view: View,i:Int) : RecyclerView.ViewHolder(view)
    {

        /**
         * txtName is set only for typeCategory, and imgCategory for typeCategory and typeAll. The
         * load-more holder sets neither, and reading an unset lateinit throws.
         */
        private lateinit var txtName: TextView
        private lateinit var imgCategory: ImageView

        init {
            if(i == HashtagCategoryType.typeCategory)
            {
                txtName = view.findViewById(R.id.txtName)
                imgCategory = view.findViewById(R.id.imgCategory)
            }else if(i == HashtagCategoryType.typeAll)
            {
                imgCategory = view.findViewById(R.id.imgCategory)
            }
        }
        fun getImgCategory(): ImageView {
            return this.imgCategory
        }

        fun  getTxtName(): TextView {
            return this.txtName
        }
    }

}
