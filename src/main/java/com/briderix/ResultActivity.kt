/*
 * Cuts an image given by URI into a rows by columns grid of tiles, shows the tiles in a grid, and
 * writes each one as a JPEG under an app-named folder in external storage when Save is tapped.
 * launch puts the URI and grid size into the intent, and onCreate reads them back and decodes the
 * bitmap. It then fills the bitmaps list, which the adapter shares, or finishes at once if
 * decoding failed. PrefManager keeps the promo dismissal flag and a save counter, and a banner ad
 * is loaded into its container.
 */
package com.briderix

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welritec.R
import com.welritec.Application.MyApplication
import app.adapter2.BitmapAdapter
import com.briderix.utility.PrefManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ResultActivity : BaseActivity() {
    private var bitmaps = ArrayList<Bitmap?>()
    private var sourceBitmap: Bitmap? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BitmapAdapter? = null
    private var saveView: TextView? = null
    private var rows: Int = 0
    private var columns: Int = 0
    private var position: Int = 0
    private lateinit var prefManager: PrefManager
    private var promoLayout: ConstraintLayout? = null
    private var closeButton: ImageView? = null
    private var filePrefix: String? = null
    private var layoutManager: GridLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        prefManager= PrefManager(this)
        // The prefix is built once per creation, so every save in this screen writes the same
        // names and replaces earlier files, while a new launch gets a new millisecond value. Tile
        // 0 becomes prefix + "0.jpg".
        filePrefix = "${System.currentTimeMillis()}_${getString(R.string.app_name)}_"
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_back)
        recyclerView = findViewById(R.id.rv_bitmap)
        saveView = findViewById(R.id.btn_save)
        closeButton = findViewById(R.id.close_btn)
        promoLayout = findViewById(R.id.clPromComponents)
        val imageUri = intent.data
        // A missing extra falls back to a 3 by 3 grid.
        rows = intent.getIntExtra("rows", 3)
        columns = intent.getIntExtra("columns", 3)
        if (imageUri != null) {
            try {
                // On IOException the bitmap stays null, and the check below then ends the screen.
                sourceBitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // The display always uses 3 spans, whatever the columns value is, so a 4-column split
        // wraps across display rows.
        layoutManager = GridLayoutManager(this, 3)
        recyclerView!!.layoutManager = layoutManager
        // The adapter is given the same list that splitIntoTiles appends to, so it sees the tiles
        // once notified.
        adapter = BitmapAdapter(this, bitmaps)
        recyclerView!!.adapter = adapter
        if (sourceBitmap == null) {
            // No URI was given or the image could not be read: there is nothing to cut.
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The tile grid is rows x columns: rows=2, columns=2 gives 4 tiles.
        splitIntoTiles(sourceBitmap!!, rows, columns)
        saveView!!.setOnClickListener {
            saveImages()
        }
        // Posts a second refresh 500 ms later on this thread's looper.
        Handler().postDelayed({
            adapter!!.notifyDataSetChanged()
        }, 500)
        if (!prefManager.isPromoDismissed()){
            promoLayout!!.visibility = View.VISIBLE
        }
        // Hides the panel for this screen and records the dismissal through
        // setPromoShowStatus(true).
        closeButton!!.setOnClickListener {
            promoLayout!!.visibility = View.GONE
            prefManager.setPromoShowStatus(true)
        }
        val adManager = MyApplication.getInstance()!!.admobUtils
        val bannerContainer: LinearLayout = findViewById(R.id.banner_container)
        adManager.loadBanner(bannerContainer, "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This class never uses position itself. It is only set and read through these accessors.
     */
    fun setPosition(position: Int) {
        this.position = position
    }

    fun getPosition(): Int {
        return this.position
    }

    private fun splitIntoTiles(sourceImage: Bitmap, rows: Int, columns: Int) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Integer division drops the remainder. A 1000-pixel width with 3 columns gives 333-pixel
        // tiles that cover x 0..998, so the last pixel column is left out, and the same holds for
        // height and rows.
        val imageWidth = sourceImage.width / columns
        val imageHeight = sourceImage.height / rows
        for (row in 0 until rows) {
            for (col in 0 until columns) {
                val dstBmp = Bitmap.createBitmap(
                    sourceImage, col * imageWidth, row * imageHeight,
                    imageWidth, imageHeight
                )
                bitmaps.add(dstBmp)
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    private fun saveImages() {
        var count: Int
        // The counter is raised before anything is written, so it counts attempts even when the
        // write fails, for example going from 4 to 5.
        count = prefManager.getSaveCount()
        count++
        prefManager.setSaveCount(count)
        try {
            val path =
                File(Environment.getExternalStorageDirectory().toString() + "/" + resources.getString(R.string.app_name))
            // mkdir creates only the last path level. If it fails, FileOutputStream throws below
            // and the catch handles it.
            if (!path.exists()) {
                path.mkdir()
                Log.e("savedfile", "file created")
            }
            for (i in bitmaps.indices) {
                val file =
                    File(("$path/" + filePrefix + i + ".jpg"))
                val out = FileOutputStream(file)
                // Quality 100 is the highest JPEG quality setting.
                bitmaps[i]!!.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.close()
                // Both the folder and each file are handed to the media scanner, and the
                // completion callbacks do nothing.
                MediaScannerConnection.scanFile(this, arrayOf(path.toString()), null) { _, _ ->
                    // Scanning complete
                }
                MediaScannerConnection.scanFile(this, arrayOf(file.toString()), null) { _, _ ->
                    // Scanning complete
                }
            }
            val toast = Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT)
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val TAG: String = ResultActivity::class.java.simpleName
        /**
         * Note the argument order: columns comes before rows here, while the extras are stored
         * under their own keys.
         */
        fun launch(context: Context, imageUri: Uri, columns: Int, rows: Int) {
            val resultActivityIntent = Intent(context, ResultActivity::class.java)
            resultActivityIntent.data = imageUri
            resultActivityIntent.putExtra("rows", rows)
            resultActivityIntent.putExtra("columns", columns)
            context.startActivity(resultActivityIntent)
        }
    }
}
