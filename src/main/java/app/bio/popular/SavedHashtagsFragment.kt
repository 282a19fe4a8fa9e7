/*
 * Lists the saved Option rows from the DBFlow database in a RecyclerView, in reverse of the query
 * order, and shows an error layout when there are none. A tap opens HashtagSavedDetailActivity
 * with the row's name, unless selection mode is on. A long press turns selection mode on and
 * toggles the pressed row. selectedItems drives both the adapter's highlighting and the delete
 * item of the host CaptionMainActivity. clearSelection deletes the chosen rows and reloads, and
 * onResume reloads every time the fragment returns.
 */
package app.bio.popular

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.AppConstants
import app.caption.model.HashtagCategoryType
import app.caption.model.Option
import app.melvivia.RecyclerTouchListener
import app.hashtag.adapter.UserCategoryAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Activity.HashtagSavedDetailActivity
import com.welritec.caption.R
import java.util.Collections

class SavedHashtagsFragment : Fragment() {
    /**
     * While true, a tap toggles a row's selection instead of opening its details.
     */
    private var isSelectionMode: Boolean = false
    private lateinit var adapter: UserCategoryAdapter
    private lateinit var errorLayout: ConstraintLayout
    /**
     * Replaced as a whole on each load; the adapter receives the new list through setCategories.
     */
    private var items = ArrayList<Option>()
    private var selectedItems = ArrayList<Option>()
    private lateinit var recyclerSavedList: RecyclerView
    private lateinit var rootView: View

    /**
     * Removes each selected Option from the adapter and from the database, then leaves selection
     * mode. The delete calls run on the calling thread, unlike the query in loadHashtags.
     */
    fun clearSelection() {
        for (selectedCategory in this.selectedItems) {
            adapter.removeCategory(selectedCategory)
            selectedCategory.delete()
        }
        this.selectedItems = ArrayList()
        adapter.setEditMode(false)
        isSelectionMode = false
        (activity as CaptionMainActivity).hideDeleteItem()
        loadHashtags()
    }

    private fun initViews() {
        recyclerSavedList = rootView.findViewById(R.id.recyclerSavedList)
        adapter = UserCategoryAdapter(activity!!, items)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity!!)
        recyclerSavedList.layoutManager = mLayoutManager
        recyclerSavedList.itemAnimator = DefaultItemAnimator()
        recyclerSavedList.adapter = adapter
        errorLayout = rootView.findViewById(R.id.clError)
        // Stays visible until a load finds at least one row.
        errorLayout.visibility = View.VISIBLE
    }

    fun toggleSelection(position: Int) {
        // A position past the end of items skips the toggle, but the delete-item state and the
        // adapter are still updated.
        if (items.size > position) {
            if (selectedItems.contains(items[position]))
                selectedItems.remove(items[position])
            else selectedItems.add(items[position])
        }
        // Example: selecting one row and then deselecting it drops the count to 0, so edit mode
        // ends and the delete item is hidden.
        if (selectedItems.size > 0) {
            (activity as CaptionMainActivity).showDeleteItem()
        } else {
            adapter.setEditMode(false)
            isSelectionMode = false
            (activity as CaptionMainActivity).hideDeleteItem()
        }
        updateSelection(position)
    }

    private fun updateSelection(position: Int) {
        this.adapter.setSelectedCategories(selectedItems, position)
    }

    fun loadHashtags() {
        Thread(object : Runnable {
            override fun run() {
                // This query runs on a background thread into a list of its own. Only the
                // runOnUiThread block touches views and items; it is skipped once the fragment
                // has left its activity.
                val loaded = ArrayList(SQLite.select().from(Option::class.java).queryList())
                Collections.reverse(loaded)
                val size = loaded.size
                for (i in 0 until size) {
                    // Each reversed row gets the next value from HashtagCategoryType.nextOrder(),
                    // in list order.
                    loaded[i].order = HashtagCategoryType.nextOrder()
                }
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        // The swap happens on the UI thread, so click handlers that read
                        // items[position] never see a half-built list.
                        items = loaded
                        if (items.size > 0) {
                            adapter.setCategories(items)
                            errorLayout.visibility = View.GONE
                            return
                        }
                        // The adapter gets a fresh empty list, not the loaded one.
                        adapter.setCategories(ArrayList())
                        errorLayout.visibility = View.VISIBLE
                    }
                })
            }
        }).start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_hashtag_saved, container, false)
        initViews()
        recyclerSavedList.addOnItemTouchListener(RecyclerTouchListener(activity!!, recyclerSavedList, object : RecyclerTouchListener.ClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (isSelectionMode) {
                    toggleSelection(position)
                    return
                }
                val intent = Intent(activity, HashtagSavedDetailActivity::class.java)
                // Uses items as it stood after the last completed load.
                intent.putExtra(AppConstants.EXTRA_USER_CATEGORY_NAME, items[position].name)
                startActivity(intent)
            }

            // Only the first long press starts a fresh selection list and turns edit mode on;
            // later long presses just toggle.
            override fun onItemLongClick(view: View?, position: Int) {
                if (!isSelectionMode) {
                    selectedItems = ArrayList<Option>()
                    isSelectionMode = true
                    adapter.setEditMode(true)
                }
                toggleSelection(position)
            }
        }))
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows changes made in the detail screen when the user comes
        // back.
        loadHashtags()
    }
}
