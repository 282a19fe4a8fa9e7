/*
 * Lists bitmaps as numbered tiles that save and share their image when tapped. Tapping a tile
 * writes the bitmap as a JPEG into saveFolder, with a name built from currentTime and the tile's
 * number. It then sends the file to the Instagram app through a chooser and, half a second later,
 * swaps the number for a done icon. Closing the card removes index 0, counts the dismissal in
 * SquarePrefs and switches the grid to one span per item.
 */
package app.adapter2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.util.AppUtils
import app.util.SquarePrefs
import java.io.File
import java.io.FileOutputStream

/**
 * Lists the bitmaps; a null at index 0 is shown as the dismissible free-trial card instead
 * of an image.
 */
class SavedImageAdapter(private val context: Context, private val bitmaps: ArrayList<Bitmap?>, private val saveFolder: File, private val currentTime: String, private val recyclerCropImage: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Holds the dismissal count that the card's close button raises.
	 */
	val prefs = SquarePrefs(context)
	
	// Saves the bitmap as a JPEG in saveFolder and returns its path, or "" on failure
	private fun saveBitmap(bitmap: Bitmap?, index: Int): String {
		return try {
			
			// mkdir makes only the final folder level, so saveFolder's parent must already exist.
			if (!saveFolder.exists()) {
				saveFolder.mkdir()
				Log.e("savedfile", "file created")
			}
			val filename = currentTime + index + ".jpg"
			val savedFile = File("$saveFolder/$filename")
			// An existing file is not overwritten, so a second tap on the same tile reuses the
			// first save, for example currentTime + "3.jpg".
			if (!savedFile.exists()) {
				val out = FileOutputStream(savedFile)
				// A null bitmap throws here and falls into the catch, which gives an empty path.
				bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out)
				out.close()
				// Registers the new file with the media scanner so other apps can find it, and the
				// callback ignores the result.
				MediaScannerConnection.scanFile(context, arrayOf(savedFile.toString()), null) { _, _ -> }
			}
			savedFile.absolutePath
		} catch (e: Exception) {
			e.printStackTrace()
			""
		}
	}
	
	override fun getItemCount(): Int {
		return bitmaps.size
	}
	
	override fun getItemViewType(position: Int): Int {
		// Only a null at index 0 gets the card. A null anywhere else becomes an image tile with no
		// bitmap.
		return if (bitmaps[position] == null && position == 0) {
			0
		}
		else {
			1
		}
	}
	
	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		when (viewHolder) {
			is ImageViewHolder -> {
				val bitmap = bitmaps[position]
				viewHolder.cropImage.setImageBitmap(bitmap)
				// The numbers count down: with 5 items, position 0 shows 5 and position 4 shows 1.
				// Closing the free-trial card shifts positions but not numbers, so the number also
				// names the tile's file.
				val number = bitmaps.size - position
				viewHolder.numberLabel.text = number.toString()
				viewHolder.itemView.setOnClickListener {
					if (AppUtils.allowClick()) {
						val savedfile = saveBitmap(bitmap, number)
						if (savedfile.isEmpty()) {
							Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show()
							return@setOnClickListener
						}
						// Share the saved image directly to Instagram when it is installed
						if (context
										.packageManager
										.getLaunchIntentForPackage("com.instagram.android") != null) {
							val share = Intent()
							share.action = Intent.ACTION_SEND
							share.type = "image/*"
							
							val resInfos =
									context.packageManager.queryIntentActivities(share, 0)
							for (info in resInfos) {
								val packageName = info.activityInfo.packageName
								if (packageName.contains("com.instagram.android") && bitmap != null) {
									// Shared through the app's FileProvider: a file:// Uri may not leave the
									// app.
									share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AppUtils.appPackageName + ".provider", File(savedfile)))
									share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
									share.setPackage("com.instagram.android")
									context.startActivity(Intent.createChooser(share, "Share with"))
									break
								}
							}
							
							// The Handler is created on the click's thread, so after 500 ms the
							// label clears and the done icon shows on that thread's looper.
							Handler().postDelayed({
								viewHolder.numberLabel.text = ""
								viewHolder.uploadIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.upload_done_icon))
							}, 500)
						}
						else {
							Toast.makeText(context, "Sorry! Instagram was not installed on your device.", Toast.LENGTH_SHORT).show()
						}
					}
				}
			}
			is DeleteViewHolder -> {
				viewHolder.closeIcon.setOnClickListener {
					bitmaps.removeAt(0)
					notifyItemRemoved(0)
					// The count goes 0, 1, 2. A close when the count is already 2 sets the
					// never-show flag instead of raising the count.
					if (prefs.getShowNoti() < 2) {
						prefs.setShowNoti(prefs.getShowNoti() + 1)
					}
					else {
						prefs.setShowNotiNever(true)
					}
					// With the card gone every item takes one span, and the cast assumes the list
					// uses a GridLayoutManager.
					val layoutManager = recyclerCropImage.layoutManager as GridLayoutManager
					layoutManager.spanSizeLookup = SingleSpanLookup()
				}
			}
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Type 0 is the card and type 1 is an image tile, matching getItemViewType.
		return if (viewType == 0) {
			val itemView = LayoutInflater.from(parent.context).inflate(R.layout.free_trial_carousel_layout, parent, false)
			
			DeleteViewHolder(itemView)
		}
		else {
			val itemView = LayoutInflater.from(parent.context).inflate(R.layout.saved_bitmap_crop_layout, parent, false)
			
			ImageViewHolder(itemView)
		}
		
	}
	
	inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		var cropImage: ImageView = view.findViewById(R.id.cropImage)
		var numberLabel: TextView = view.findViewById(R.id.textNumber)
		var uploadIcon: ImageView = view.findViewById(R.id.imgUpload)
		
	}
	
	inner class DeleteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		var closeIcon: ImageView = view.findViewById(R.id.imgClose)
	}
	
	class SingleSpanLookup : GridLayoutManager.SpanSizeLookup() {
		override fun getSpanSize(position: Int): Int {
			return 1
		}
	}
}
