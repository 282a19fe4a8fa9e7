/*
 * Lists subcategories with a text filter and a first-letter index for fast scrolling. allItems
 * holds the full data and filteredItems holds the rows shown. Row binding, item count and letter
 * positions all read filteredItems. filter reports to searchDelegate whether any rows remain. For
 * that reason setSearchDelegate must be called before the first filter, or the lateinit access
 * throws. Tapping a row opens HashtagSubCategoryAndTagsActivity with the subcategory's name and id
 * and EXTRA_IS_FROM_ALL set to true.
 */
package app.hashtag.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.AppConstants
import app.caption.model.SubCategory
import app.fastscroll.LetterIndexProvider
import com.welritec.R
import com.welritec.caption.Activity.HashtagSubCategoryAndTagsActivity
import java.util.Locale

class HashtagSearchAdapter(_context: Context, arrAllSubcategory: ArrayList<SubCategory>) :
    RecyclerView.Adapter<HashtagSearchAdapter.SearchViewHolder>(), LetterIndexProvider {
    var context: Context = _context
    private var allItems: ArrayList<SubCategory> = arrAllSubcategory
    /**
     * Starts as a copy of the full list, so every item shows until filter runs.
     */
    private var filteredItems: ArrayList<SubCategory> = ArrayList(allItems)
    private lateinit var searchDelegate: SearchDelegate

    fun setSearchDelegate(delegate: SearchDelegate) {
        searchDelegate = delegate
    }

    fun updateItems(arrData: ArrayList<SubCategory>) {
        // The list is copied, so later changes to the caller's arrData do not alter what this
        // adapter shows.
        allItems = ArrayList(arrData)
        filteredItems = ArrayList(allItems)
        notifyDataSetChanged()
    }

    /**
     * The match is a case-insensitive substring test on the trimmed name against the trimmed
     * query. For example, "Food " matches "Street food". An empty query restores everything. A
     * query of only spaces is not empty, but it trims to "", and every name contains "", so it
     * also keeps all items.
     */
    fun filter(search: String) {
        filteredItems = ArrayList()
        if (search.isNotEmpty()) {
            for (i in allItems.indices) {
                if (allItems[i].name.trim().lowercase(Locale.getDefault())
                        .contains(search.trim().lowercase(Locale.getDefault()))
                ) {
                    filteredItems.add(allItems[i])
                }
            }

        } else {
            filteredItems.addAll(allItems)
        }
        // The delegate is told about the result on every call, including when the query is empty
        // and the data is empty.
        if (filteredItems.size > 0) {
            searchDelegate.onResultsChanged(true)
        } else {
            searchDelegate.onResultsChanged(false)
        }
        notifyDataSetChanged()
    }

    override fun getLetterPositions(): HashMap<String, Int> {
        // LinkedHashMap keeps letters in first-seen order, and each letter maps to its first
        // index. "apple", "Avocado", "banana" give {A=0, B=2}. Indexes are into filteredItems, the
        // rows shown.
        val positions = LinkedHashMap<String, Int>()
        for (i in filteredItems.indices) {
            // The key is the first character of the trimmed name, uppercased in the default
            // locale.
            val key: String = filteredItems[i].name.trim().substring(0, 1).uppercase(
                Locale.getDefault()
            )

            if (!positions.containsKey(key)) {
                positions[key] = i
            }
        }
        return positions
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val subCat: SubCategory = filteredItems[position]
        holder.textView.text = subCat.name
        // subCat is captured at bind time, so the click sends the item this row was bound to.
        holder.clickView.setOnClickListener { _: View? ->
            val intent = Intent(context, HashtagSubCategoryAndTagsActivity::class.java)
            intent.putExtra(AppConstants.EXTRA_CATEGORY_NAME, subCat.name)
            intent.putExtra(AppConstants.EXTRA_CATEGORY_ID, subCat.id)
            intent.putExtra(AppConstants.EXTRA_IS_FROM_ALL, true)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alphabet_hashtag_search_item, parent, false)
        return SearchViewHolder(view)
    }

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView = itemView.findViewById(R.id.txtSubCategoryName)
        var clickView: View = itemView.findViewById(R.id.viewClick)
    }

    interface SearchDelegate {
        fun onResultsChanged(hasResults: Boolean)
    }
}
