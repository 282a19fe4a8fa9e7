/*
 * Shows the labels of the grid_list string array and keeps one selected, with the selected
 * background and text color, while every other row gets the default style. A tap does not rebind.
 * It resets lastViewHolder to the default style, styles the tapped holder as selected and
 * remembers it. The tap also centers the item through the snap helper and reports its position to
 * the listener, which must be set first because it is lateinit.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ids.ViewIds
import app.util.CenterSnapHelper

class GridAdapter(
	private val context: Context,
	private val snapHelper: CenterSnapHelper
) : RecyclerView.Adapter<GridAdapter.GridViewHolder>() {
	private val gridLabels: Array<String> = context.resources.getStringArray(R.array.grid_list)
	/**
	 * Starts at 0, so the first label shows as selected before any tap.
	 */
	var selectedIndex = 0
	lateinit var listener: OnGridItemSelectedListener
	
	var lastViewHolder: GridViewHolder? = null
	
	fun setOnGridItemSelectedListener(listener: OnGridItemSelectedListener) {
		this.listener = listener
	}
	
	override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
		// Until a selected row has been bound, the holder at position 0 is taken as the one the
		// first tap resets.
		if (lastViewHolder == null) {
			if (position == 0) {
				lastViewHolder = holder
			}
		}
		holder.label.text = gridLabels[position]
		
		if (selectedIndex == position) {
			holder.main.background = context.resources.getDrawable(R.drawable.ratio_item_selected)
			holder.label.setTextColor(context.resources.getColor(R.color.ratio_text_selected))
			// The holder now showing the selection is the one the next tap must restyle.
			lastViewHolder = holder
		}
		else {
			holder.main.background = context.resources.getDrawable(R.drawable.ratio_item_default)
			holder.label.setTextColor(context.resources.getColor(R.color.ratio_text_default))
		}
		
		holder.itemView.setOnClickListener {
			if (holder.adapterPosition != RecyclerView.NO_POSITION) {
				snapHelper.scrollToPositionCentered(holder.adapterPosition, true)
				listener.onItemSelected(position)
				selectedIndex = position
				// This is null only if nothing has been bound yet. Otherwise it clears the old
				// highlight without any notify call.
				if (lastViewHolder != null) {
					lastViewHolder!!.main.background = context.resources.getDrawable(R.drawable.ratio_item_default)
					lastViewHolder!!.label.setTextColor(context.resources.getColor(R.color.ratio_text_default))
				}
				holder.main.background = context.resources.getDrawable(R.drawable.ratio_item_selected)
				holder.label.setTextColor(context.resources.getColor(R.color.ratio_text_selected))
				
				lastViewHolder = holder
			}
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
		val itemView: View = LayoutInflater.from(context).inflate(R.layout.grid_ratio_item, parent, false)
		return GridViewHolder(itemView)
	}
	
	override fun getItemCount(): Int {
		return gridLabels.size
	}
	
	class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val label: TextView = view.findViewById(ViewIds.tvName)
		val main: ConstraintLayout = view.findViewById(ViewIds.main)
	}
	
	interface OnGridItemSelectedListener {
		
		fun onItemSelected(position: Int)
	}
}
