/*
 * Shows color swatches parsed from the colorsList strings and tracks one selected index. A tap
 * centers the item through the snap helper, reports its position to the listener, stores it in
 * selectedPosition and rebinds every row, so only the new selection shows the ivBg highlight.
 * setOnColorSelectedListener must run before any tap, because listener is lateinit.
 */
package app.adapter2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ids.ViewIds
import app.util.CenterSnapHelper
import de.hdodenhof.circleimageview.CircleImageView

class ColorAdapter(
	private val context: Context,
	private val snapHelper: CenterSnapHelper,
	private val colorsList: ArrayList<String>
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
	
	/**
	 * -1 means nothing is selected, so no row shows the highlight until the first tap.
	 */
	var selectedPosition = -1
	lateinit var listener: OnColorSelectedListener
	
	fun setOnColorSelectedListener(listener: OnColorSelectedListener) {
		this.listener = listener
	}
	
	override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
		// entry must be a valid color string such as #RRGGBB.
		val colorDrawable = ColorDrawable(Color.parseColor(colorsList[position]))
		holder.colorImage.setImageDrawable(colorDrawable)
		
		if (selectedPosition == position) holder.ivBg.visibility = View.VISIBLE
		else holder.ivBg.visibility = View.GONE
		
		holder.itemView.setOnClickListener {
			if (holder.adapterPosition != RecyclerView.NO_POSITION) {
				snapHelper.scrollToPositionCentered(holder.adapterPosition, true)
				listener.onColorSelected(position)
				selectedPosition = position
				// A full refresh is needed because the previously highlighted row, wherever it is,
				// must hide its ivBg.
				notifyDataSetChanged()
			}
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
		val itemView = LayoutInflater.from(context).inflate(R.layout.color_item, parent, false)
		return ColorViewHolder(itemView)
	}
	
	class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val colorImage: CircleImageView = view.findViewById(ViewIds.ivBgImage)
		val ivBg: ImageView = view.findViewById(ViewIds.ivBg)
		val container: RelativeLayout = view.findViewById(ViewIds.relMainColor)
	}
	
	override fun getItemCount(): Int {
		return colorsList.size
	}
	
	interface OnColorSelectedListener {
		
		fun onColorSelected(position: Int)
	}
	
	override fun getItemId(position: Int): Long {
		return position.toLong()
	}
}
