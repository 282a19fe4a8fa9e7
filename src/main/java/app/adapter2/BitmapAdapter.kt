/*
 * Shows a list of bitmaps, one row each from crop_view_layout, and draws a null entry as a solid
 * colorPrimaryDark fill instead of an image. Each bound row gets a click listener that does
 * nothing.
 */
package app.adapter2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.R

class BitmapAdapter(val context: Context, private val bitmaps: ArrayList<Bitmap?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	override fun getItemCount(): Int {
		return bitmaps.size
	}
	
	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		val bitmap = bitmaps[position]
		// The cast holds because onCreateViewHolder only ever returns CropViewHolder.
		val holder = viewHolder as CropViewHolder
		if (bitmap != null) {
			holder.cropImage.setImageBitmap(bitmap)
		}
		else {
			// A null entry still takes a row, and the fill replaces whatever image a recycled
			// holder showed before.
			val cd = ColorDrawable(context.resources.getColor(R.color.colorPrimaryDark))
			holder.cropImage.setImageDrawable(cd)
		}
		holder.itemView.setOnClickListener(NoOpClickListener)
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(R.layout.crop_view_layout, parent, false)
		
		return CropViewHolder(itemView)
	}
	
	inner class CropViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		var cropImage: ImageView = view.findViewById(R.id.cropImage)
	}
	
	private object NoOpClickListener : View.OnClickListener {
		
		override fun onClick(view: View?) {
		
		}
	}
}
