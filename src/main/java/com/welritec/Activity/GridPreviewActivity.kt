/*
 * Splits the bitmap held in CropActivity.sharedBitmap into a rows-by-columns set of tiles and
 * shows them in a non-scrolling three-span grid under a banner ad. start puts the grid size into
 * the intent. onCreate calls setupViews, which reads that size, binds a BitmapAdapter to the
 * shared bitmaps list and runs LoadGridTask. The task shows a progress loader and cuts the tiles
 * off the main thread into its own list. On the main thread it then copies them into bitmaps and
 * refreshes the adapter.
 */
package com.welritec.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager

import app.ids.ViewIds
import app.adapter2.BitmapAdapter
import app.util.SquarePrefs
import androidx.appcompat.app.AppCompatActivity

import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.Utils.NonScrollRecyclerView

class GridPreviewActivity : AppCompatActivity() {
    /**
     * Grid size read from the intent in setupViews; both fall back to 3 when the extra is absent,
     * and cropTiles divides by them.
     */
    private var rows = 0
    private var columns = 0
    private var adapter: BitmapAdapter? = null
    var layoutManager: GridLayoutManager? = null
    /**
     * Backing list shared with the adapter; it stays empty until LoadGridTask finishes, so the
     * grid first shows no cells.
     */
    val bitmaps: ArrayList<Bitmap?> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grid_preview)
        setupViews()
    }

    fun setupViews() {
        val squarePrefs = SquarePrefs(this)
        rows = intent.getIntExtra("rows", 3)
        columns = intent.getIntExtra("columns", 3)
        findViewById<NonScrollRecyclerView>(ViewIds.recyclerCropImage).setScrollEnabled(false)
        // The span count is fixed at 3, which is why cropTiles pads two-column rows to three
        // cells.
        layoutManager = GridLayoutManager(this, 3)
        findViewById<NonScrollRecyclerView>(ViewIds.recyclerCropImage)!!.setLayoutManager(layoutManager)

        adapter = BitmapAdapter(this, bitmaps)
        findViewById<NonScrollRecyclerView>(ViewIds.recyclerCropImage)!!.setAdapter(adapter)
        findViewById<Toolbar>(ViewIds.toolbar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        MyApplication.getInstance()!!.admobUtils.loadBanner(
            findViewById<LinearLayout>(ViewIds.banner_container_grid_preview),
            ""
        )
        // Started last so the adapter is already attached when onPostExecute notifies it.
        LoadGridTask().execute()
    }

    inner class LoadGridTask() : AsyncTask<Void?, Void?, Void?>() {
        // Filled in the background; handed to the adapter's list on the main thread.
        private val tiles = ArrayList<Bitmap?>()

        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<ProgressBar>(ViewIds.progressLoader).setVisibility(View.VISIBLE)
        }

        /**
         * When CropActivity has no bitmap, the thrown exception is caught here and only logged, so
         * tiles stays empty and the grid is left blank.
         */
        protected override fun doInBackground(vararg params: Void?): Void? {
            try {
                val finalCroppedBitmap = CropActivity.sharedBitmap
                if (finalCroppedBitmap != null) cropTiles(
                    finalCroppedBitmap,
                    rows,
                    columns,
                    tiles
                ) else throw NullPointerException()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            findViewById<ProgressBar>(ViewIds.progressLoader).setVisibility(View.GONE)
            // onPostExecute runs on the main thread after doInBackground returns, so bitmaps is
            // changed only here, complete, right before the adapter is called.
            bitmaps.addAll(tiles)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Appends tiles row by row, left to right. Integer division drops leftover pixels: a 601 by
     * 400 bitmap with 3 columns and 2 rows gives 200 by 200 tiles, and tile i=1, j=2 is cut at
     * x=400, y=200, so the last pixel column is never used. A failure in createBitmap is logged
     * and ends the loop, keeping the tiles already added.
     */
    private fun cropTiles(finalCroppedBitmap: Bitmap, rows: Int, columns: Int, tiles: ArrayList<Bitmap?>) {
        try {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val croppedBitmapWidth = finalCroppedBitmap.width
            val croppedBitmapHeight = finalCroppedBitmap.height
            val tileWidth = croppedBitmapWidth / columns
            val tileHeight = croppedBitmapHeight / rows
            for (i in 0 until rows) {
                for (j in 0 until columns) {
                    val bitmap = Bitmap.createBitmap(
                        finalCroppedBitmap, tileWidth * j,
                        tileHeight * i, tileWidth, tileHeight
                    )
                    tiles.add(bitmap)
                    // With two columns, pad each row with an empty cell to fill the three-span grid
                    if (this.columns == 2) {
                        // j is 1 at the end of each two-column row, so every row becomes tile,
                        // tile, empty.
                        if (j % 2 == 1) {
                            tiles.add(null)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The argument order is columns then rows; both are stored under the keys setupViews
         * reads.
         */
        fun start(
            context: Context, columns: Int, rows: Int, isPremiumPurchasedApp: Boolean
        ) {
            val intent = Intent(context, GridPreviewActivity::class.java)
            intent.putExtra("rows", rows)
            intent.putExtra("columns", columns)
            intent.putExtra("isPremiumPurchasedApp", isPremiumPurchasedApp)
            context.startActivity(intent)
        }
    }
}
