/*
 * Drives a picker of crop labels taken from a string array, painting one row as selected and the
 * rest as default. Selection is tracked twice: selectedPosition decides how a row looks on bind,
 * and lastViewHolder is the holder a click repaints back to default before highlighting the
 * clicked one. A click centres the item through the snap helper, reports the bind-time position to
 * the listener, then updates both.
 */
package ui.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.CenterSnapHelper

class CropAdapter(private val context: Context, private val snapHelper: CenterSnapHelper) :
    RecyclerView.Adapter<CropAdapter.CropViewHolder>() {

    private val labels = context.resources.getStringArray(R.array.no_crop_list)
    private var selectedPosition: Int = 0
    var lastViewHolder: CropViewHolder? = null
    /**
     * Must be assigned before the first click, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnCropSelectedListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CropViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.no_crop_item, parent, false)
        return CropViewHolder(view)
    }

    override fun getItemCount(): Int = labels.size

    override fun onBindViewHolder(holder: CropViewHolder, position: Int) {

        // Before any click, the first bound row at position 0 stands in as the holder to clear.
        if (lastViewHolder == null && position == 0) {
            lastViewHolder = holder
        }

        holder.nameView.text = labels[position]

        if (selectedPosition == position) {
            holder.mainLayout.background = context.resources.getDrawable(R.drawable.selected_item)
            holder.nameView.setTextColor(context.resources.getColor(R.color.black))
            // The holder now showing the selection is the one the next click must clear.
            lastViewHolder = holder
        } else {
            holder.mainLayout.background = context.resources.getDrawable(R.drawable.default_item)
            holder.nameView.setTextColor(context.resources.getColor(R.color.gray))
        }

        holder.itemView.setOnClickListener {

            // NO_POSITION means the holder is no longer tied to an adapter item, for example after
            // removal, so the click is ignored.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                snapHelper.scrollToPositionCentered(holder.adapterPosition, true)

                listener.onSelected(position)

                setSelectedPosition(position)

                // Repaints views directly instead of notifying the adapter, so no rebind happens
                // here.
                if (lastViewHolder != null) {
                    lastViewHolder!!.mainLayout.background =
                        context.resources.getDrawable(R.drawable.default_item)
                    lastViewHolder!!.nameView.setTextColor(context.resources.getColor(R.color.gray))
                }

                holder.mainLayout.background =
                    context.resources.getDrawable(R.drawable.selected_item)
                holder.nameView.setTextColor(context.resources.getColor(R.color.black))

                lastViewHolder = holder
            }
        }
    }

    class CropViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tvName)
        val mainLayout: ConstraintLayout = view.findViewById(R.id.main)
    }

    interface OnCropSelectedListener {
        fun onSelected(pos: Int)
    }

    /**
     * Only records the index; rows already on screen keep their look until they are rebound or
     * clicked.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
