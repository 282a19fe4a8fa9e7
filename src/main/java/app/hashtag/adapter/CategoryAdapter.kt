/*
 * Lists caption categories, showing a title and an image loaded with Glide, or a fallback drawable
 * when either image part is empty. Taps go through each holder's click handler to an
 * OnItemClickListener that the host sets.
 */
package app.hashtag.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.CaptionCategory
import app.listener.OnItemClickListener
import com.welritec.R
import com.welritec.Application.MyApplication
import com.bumptech.glide.Glide
import java.util.ArrayList

/**
 * categoryitem is held by reference, so the row count and contents follow that list.
 */
class CategoryAdapter(private val context: Context,
                                   private var categoryitem: ArrayList<CaptionCategory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        listener = clickListener
    }

    override fun getItemCount(): Int {
        return categoryitem.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // A category with categoryIndex 3 gets -1; it still gets a row, but onBindViewHolder
            // leaves it unbound, so it keeps the layout's default title and image.
            categoryitem[position].categoryIndex != 0 -> -1
            else -> CaptionCategory.DEFAULT_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categoryitem[position]

        when (holder.itemViewType) {
            CaptionCategory.DEFAULT_TYPE -> {
                val viewHolder = holder as CategoryViewHolder
                viewHolder.categoryTitle.text = category.categoryName
                // The URL is imagePath followed directly by imageName, so imagePath must already
                // end with any separator the name needs.
                if (!TextUtils.isEmpty(category.imagePath) && !TextUtils.isEmpty(category.imageName)) {
                    Glide.with(context)
                            .load(category.imagePath + category.imageName)
                            .into(viewHolder.img)
                } else {
                    viewHolder.img.setImageResource(R.drawable.ic_default)
                }
            }
        }
    }

    /**
     * The same row layout is inflated whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.raw_categorylist, parent, false)
        return CategoryViewHolder(v)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val categoryTitle: TextView = view.findViewById(R.id.tvcategory)
        val img: ImageView = view.findViewById(R.id.imgCategory)


        init {
            // The header typeface is applied once per holder rather than on every bind.
            categoryTitle.typeface= MyApplication.getInstance()!!.getHeaderFace()
            view.isClickable = true
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition is read at click time, so it reflects moves since binding, and it is
            // RecyclerView.NO_POSITION (-1) if the item has been removed.
            listener?.onItemClick(view, adapterPosition)
        }
    }
}
