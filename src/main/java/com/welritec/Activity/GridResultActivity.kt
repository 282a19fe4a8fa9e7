/*
 * Reads an image file path and a grid size from the launch intent, cuts the image into tiles on a
 * background task and shows them in a grid that is one tile row per grid row. launch writes the
 * extras that onCreate reads back. The list and the layout manager are fields because
 * LoadTilesTask fills the one and may give the other a span lookup when it finishes. The adapter
 * is attached only in onPostExecute, so the grid stays empty until the cut is done.
 */
package com.welritec.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.SavedImageAdapter
import app.image.ImageUtils
import app.util.SquarePrefs
import com.welritec.Application.MyApplication
import com.welritec.R
import java.io.File

/**
 * Grid result: the cropped image cut into rows × columns tiles, listed as they will appear on the
 * profile. SavedImageAdapter numbers them in posting order (the last tile first) and saves and
 * shares each on tap. Unless dismissed for good, the free-trial card comes first, across the row.
 */
class GridResultActivity : AppCompatActivity() {
    private var rows = 1
    private var columns = 3
    val bitmaps: ArrayList<Bitmap?> = ArrayList()
    private lateinit var prefManager: SquarePrefs
    private lateinit var layoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grid_result)
        prefManager = SquarePrefs(this)
        // With no extras the grid is 1 row by 3 columns; launch takes columns before rows, so
        // callers must pass them in that order.
        rows = intent.getIntExtra("rows", 1)
        columns = intent.getIntExtra("columns", 3)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // The span count equals the column count, so 2 rows by 3 columns gives 6 tiles laid out as
        // two full grid rows.
        layoutManager = GridLayoutManager(this, columns)
        findViewById<RecyclerView>(R.id.recyclerCropImage).layoutManager = layoutManager
        MyApplication.getInstance()!!.admobUtils.loadBanner(findViewById<LinearLayout>(R.id.banner_container_grid), "")
        LoadTilesTask(intent.data).execute()
    }

    private inner class LoadTilesTask(private val imageUri: Uri?) : AsyncTask<Void?, Void?, ArrayList<Bitmap?>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<ProgressBar>(R.id.progressLoader).visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): ArrayList<Bitmap?> {
            val tiles = ArrayList<Bitmap?>()
            try {
                // The data must be a file URI whose path decodes to an image; a null URI throws
                // here, is caught and printed, and whatever tiles were made so far (none in that
                // case) are returned.
                ImageUtils.cutTiles(BitmapFactory.decodeFile(imageUri!!.path), rows, columns, tiles)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return tiles
        }

        override fun onPostExecute(tiles: ArrayList<Bitmap?>) {
            super.onPostExecute(tiles)
            findViewById<ProgressBar>(R.id.progressLoader).visibility = View.GONE
            bitmaps.addAll(tiles)
            // The card is only added when at least one tile came back, so an empty result leaves
            // the grid empty with no card.
            if (tiles.isNotEmpty() && !prefManager.showNotiNever) {
                // SavedImageAdapter shows a null at index 0 as the free-trial card.
                bitmaps.add(0, null)
                // Position 0 takes every column, so the card fills its own row and the tiles shift
                // one place down; with 3 columns the card is position 0 and the first tile row is
                // positions 1 to 3.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = if (position == 0) columns else 1
                }
            }
            // The folder is under the external storage root, named after the app; it is not
            // created here.
            val saveFolder = File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name))
            // One prefix of the current milliseconds and the app name is made for the whole screen
            // and handed to the adapter, so every tile saved from it shares it.
            val currentTime = System.currentTimeMillis().toString() + "_" + getString(R.string.app_name) + "_"
            val recycler = findViewById<RecyclerView>(R.id.recyclerCropImage)
            recycler.adapter = SavedImageAdapter(this@GridResultActivity, bitmaps, saveFolder, currentTime, recycler)
        }
    }

    companion object {
        fun launch(context: Context, uri: Uri, columns: Int, rows: Int) {
            val intent = Intent(context, GridResultActivity::class.java)
            intent.data = uri
            intent.putExtra("rows", rows)
            intent.putExtra("columns", columns)
            context.startActivity(intent)
        }
    }
}
