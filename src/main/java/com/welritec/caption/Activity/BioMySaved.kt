/*
 * Lists the user's saved bios from CaptionDatabase in a RecyclerView, reloading them through
 * loadSavedBios each time the screen resumes. savedModels is the one list shared with the adapter,
 * so each change to it is followed by notifyDataSetChanged, and emptyView is shown or hidden from
 * its size. Tapping a row opens BioPreview with the model as an extra, while the like control asks
 * before removing it from both the database and the list, with a Snackbar undo that puts it back.
 * A menu action clears every saved bio, and the floating button scrolls back to the top once the
 * list is far enough down.
 */
package com.welritec.caption.Activity

import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import app.hashtag.adapter.BioFavAdapter
import app.ui.BaseActivity
import com.welritec.R
import com.welritec.Utils.MyLinearLayoutManager
import com.welritec.caption.Model.BIoModel
import com.google.android.material.snackbar.Snackbar

class BioMySaved : BaseActivity() {
     var db: CaptionDatabase? = null
     var adapter: BioFavAdapter? = null
     var emptyView: View? = null

    var dialogBuilder: AlertDialog.Builder? = null
    /**
     * The adapter is given this same instance, so it is changed in place with clear, addAll,
     * removeAt and add; assigning a new list here would leave the adapter showing the old one.
     */
    private val savedModels = java.util.ArrayList<BIoModel>()
     var recyclerView: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.welritec.R.layout.instastyle_activity_bio_my_saved)
        setupToolbar("My Saved Bios")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initFab()
        db = CaptionDatabase(this)
        recyclerView = findViewById<RecyclerView>(R.id.list_bio)
        emptyView = findViewById(com.welritec.R.id.empty_view)
        adapter = BioFavAdapter(this, savedModels, true)
        recyclerView!!.adapter = adapter
        // Kept in a local so the scroll listener below can read the first visible position without
        // a cast.
        val layoutManager = MyLinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager
        adapter!!.setOnClickListener(object : BioFavAdapter.OnBioClickListener {
            override fun onPreviewClick(bioModel: BIoModel, position: Int) {
                val i = Intent(this@BioMySaved, BioPreview::class.java)
                i.putExtra(BioPreview.key, bioModel)
                startActivity(i)
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out)
            }

            override fun onLikeClick(bioModel: BIoModel, position: Int) {
                showRemoveDialog(bioModel, position)
            }
        })
        val btnFab = getFab()!!
        btnFab.setOnClickListener { view -> recyclerView!!.smoothScrollToPosition(0) }
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                // For example, a first visible position of 14 or more shows the button and 0 to 13
                // hides it, while NO_POSITION (nothing laid out) leaves it as it was.
                if (firstItem != RecyclerView.NO_POSITION && firstItem >= 14) {
                    showFab()
                } else if (firstItem != RecyclerView.NO_POSITION) {
                    hideFab()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.instastyle_menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.delete_saved) {
            // The database is cleared first, then the in-memory list, and the empty view is shown
            // directly without a reload.
            db!!.clearSavedBios()
            savedModels.clear()
            adapter!!.notifyDataSetChanged()
            emptyView!!.visibility = View.VISIBLE
        }
        return super.onOptionsItemSelected(item)
    }


    fun loadSavedBios() {
        // Clearing and notifying before the read empties the screen at once while the load runs.
        savedModels.clear()
        adapter!!.notifyDataSetChanged()
        val loaded = java.util.ArrayList<BIoModel>()
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg arg: Void): Void? {
                // This runs on a background thread, so the rows are read into a list of their own;
                // the adapter's list takes them only in onPostExecute, on the main thread.
                loaded.addAll(db!!.getSavedBios(false))
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                // Cleared again, so an earlier load still finishing does not leave its rows twice.
                savedModels.clear()
                savedModels.addAll(loaded)
                adapter!!.notifyDataSetChanged()
                // An empty result shows the empty view; any rows hide it.
                if (savedModels.size <= 0) {
                    emptyView!!.visibility = View.VISIBLE
                } else {
                    emptyView!!.visibility = View.GONE
                }
            }
        }.execute()
    }

    fun showRemoveDialog(bioModel: BIoModel, position: Int) {
        dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder!!.setMessage("Are you sure you want to delete this saved tag?")
        dialogBuilder!!.setCancelable(false)
        dialogBuilder!!.setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, id ->
            db!!.deleteSavedBio(bioModel.smsId)
            val model = savedModels.removeAt(position)
            try {
                val model1 = savedModels[position]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Drops cached row views, so the full rebind that follows builds every row again.
            recyclerView!!.recycledViewPool.clear()
            adapter!!.notifyDataSetChanged()
            val snackbar = Snackbar
                    .make(findViewById<View>(android.R.id.content), "Removed from saved", Snackbar.LENGTH_SHORT)
            // Undo adds the model back to the database and reinserts it at its old index, shifting
            // later rows down by one.
            snackbar.setAction("UNDO") { view ->
                db!!.addSavedBio(model)
                savedModels.add(position, model)
                adapter!!.notifyDataSetChanged()
                emptyView!!.visibility = View.GONE
            }
            snackbar.show()
            // Removing the last row shows the empty view, and undo hides it again.
            if (savedModels.size <= 0) {
                emptyView!!.visibility = View.VISIBLE
            }
        })
        // The dialog was made non-cancelable, so only Yes or No closes it.
        dialogBuilder!!.setNegativeButton("No") { dialog, which -> dialog.cancel() }
        val dialog = dialogBuilder!!.create()
        dialog.setTitle("Remove from saved")
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list from the database whenever the screen comes back,
        // including after BioPreview closes.
        loadSavedBios()
    }
}
