/*
 * Cuts the bitmap CropActivity left in its shared field into slides on a background task and shows
 * them in a grid that does not scroll, columns wide. Unlike GridResultActivity, the adapter is
 * attached at once on the empty bitmaps list. onPostExecute then adds to that same list and
 * notifies the adapter, so the adapter must keep the list it was given. start writes the extras
 * that onCreate reads back.
 */
package com.welritec.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter2.BitmapAdapter
import app.image.ImageUtils
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.Utils.NonScrollRecyclerView

/**
 * Panorama preview: CropActivity.sharedBitmap cut into columns × rows (N × 1) slides, shown side by
 * side in one row. Shares GridPreviewActivity's layout.
 */
class PanoramamaPreviewActivity : AppCompatActivity() {
    private var rows = 1
    private var columns = 1
    private var adapter: BitmapAdapter? = null
    val bitmaps: ArrayList<Bitmap?> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grid_preview)
        // Both counts default to 1, which gives a single slide.
        rows = intent.getIntExtra("rows", 1)
        columns = intent.getIntExtra("columns", 1)
        val recycler = findViewById<NonScrollRecyclerView>(R.id.recyclerCropImage)
        // With scrolling off, every slide stays in place; rows 1 and columns N give one grid row
        // of N slides.
        recycler.setScrollEnabled(false)
        recycler.layoutManager = GridLayoutManager(this, columns)
        adapter = BitmapAdapter(this, bitmaps)
        recycler.adapter = adapter
        // The listener is on the whole toolbar, so a tap anywhere on it goes back.
        findViewById<Toolbar>(R.id.toolbar).setOnClickListener { onBackPressed() }
        MyApplication.getInstance()!!.admobUtils.loadBanner(
            findViewById<LinearLayout>(R.id.banner_container_grid_preview),
            ""
        )
        LoadSlidesTask().execute()
    }

    inner class LoadSlidesTask : AsyncTask<Void?, Void?, ArrayList<Bitmap?>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<ProgressBar>(R.id.progressLoader).visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): ArrayList<Bitmap?> {
            val slides = ArrayList<Bitmap?>()
            try {
                // A null shared bitmap throws here; it is caught and an empty list comes back, so
                // the loader hides and nothing is shown.
                ImageUtils.cutTiles(CropActivity.sharedBitmap!!, rows, columns, slides)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return slides
        }

        override fun onPostExecute(slides: ArrayList<Bitmap?>) {
            super.onPostExecute(slides)
            findViewById<ProgressBar>(R.id.progressLoader).visibility = View.GONE
            bitmaps.addAll(slides)
            // adapter is set in onCreate before the task starts, so it is not null here.
            adapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The parameters come columns first, then rows.
         */
        fun start(context: Context, columns: Int, rows: Int, isPremiumPurchasedApp: Boolean) {
            val intent = Intent(context, PanoramamaPreviewActivity::class.java)
            intent.putExtra("rows", rows)
            intent.putExtra("columns", columns)
            intent.putExtra("isPremiumPurchasedApp", isPremiumPurchasedApp)
            context.startActivity(intent)
        }
    }
}
