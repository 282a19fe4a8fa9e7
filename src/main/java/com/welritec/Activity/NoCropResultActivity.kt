/*
 * Shows the bitmap NoCropActivity left in its shared field, writes it as a JPEG on a background
 * task and lets the share button send the written file. savedFile is the only link between the
 * task and the button: it stays null until onPostExecute stores a successful result. So taps
 * before the write ends, or after it fails, do nothing. If the shared bitmap is null nothing is
 * written and sharing never works.
 */
package com.welritec.Activity

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.util.AppUtils
import com.welritec.Application.MyApplication
import com.welritec.R
import java.io.File
import java.io.FileOutputStream

/**
 * No-crop result: shows NoCropActivity.sharedBitmap, saves it once as a JPEG in the app's pictures
 * folder (with a media scan) and shares the saved file.
 */
class NoCropResultActivity : AppCompatActivity() {
    private var savedFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_crop_result)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.ivNoCropSaved).setImageBitmap(NoCropActivity.sharedBitmap)
        findViewById<View>(R.id.layoutShare).setOnClickListener {
            // Shares only once the save has finished.
            savedFile?.let { AppUtils.shareFile(this, it.absolutePath) }
        }
        MyApplication.getInstance()!!.admobUtils.loadBanner(findViewById<LinearLayout>(R.id.banner_nocrop_saved), "")
        val bitmap = NoCropActivity.sharedBitmap
        // Every creation of the activity starts its own save, so recreating the screen writes
        // another file under a new timestamp.
        if (bitmap != null) SaveImageTask(bitmap).execute()
    }

    private inner class SaveImageTask(private val bitmap: Bitmap) : AsyncTask<Void?, Void?, File?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<ProgressBar>(R.id.progressSaveResultNoCrop).visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): File? {
            return try {
                val folder = File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name))
                // If the folder cannot be made, the FileOutputStream below throws, the exception
                // is caught and the task returns null.
                if (!folder.exists()) folder.mkdirs()
                // The name is the current milliseconds, an underscore, the app name and ".jpg".
                val file = File(folder, System.currentTimeMillis().toString() + "_" + getString(R.string.app_name) + ".jpg")
                // use closes the stream even when compress throws; quality 100 is the highest JPEG
                // setting.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                file
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(file: File?) {
            super.onPostExecute(file)
            findViewById<ProgressBar>(R.id.progressSaveResultNoCrop).visibility = View.GONE
            if (file != null) {
                savedFile = file
                // The scan makes the new file visible to the media store; its completion callback
                // is ignored.
                MediaScannerConnection.scanFile(this@NoCropResultActivity, arrayOf(file.toString()), null) { _, _ -> }
                // The toast only appears on success; a failed write only prints its stack trace.
                Toast.makeText(this@NoCropResultActivity, "Image Saved", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
