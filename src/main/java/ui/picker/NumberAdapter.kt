/*
 * Drives a picker of the fixed numbers 1 to 10, with the same selection scheme as the crop picker:
 * selectedPosition decides each row's look on bind, and lastViewHolder is the holder a click
 * repaints to default before highlighting the clicked row. A click centres the item through the
 * snap helper, tells the listener, then records the new position.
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

class NumberAdapter(private val context: Context, private val snapHelper: CenterSnapHelper) :
    RecyclerView.Adapter<NumberAdapter.NumberViewHolder>() {

    private var selectedPosition: Int = 0
    var lastViewHolder: NumberViewHolder? = null
    /**
     * Must be assigned before the first click, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnNumberSelectedListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.panorama_item, parent, false)
        return NumberViewHolder(view)
    }

    override fun getItemCount(): Int = 10

    override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {

        // Before any click, the position-0 holder stands in as the one to clear.
        if (lastViewHolder == null && position == 0) {
            lastViewHolder = holder
        }

        // Positions are zero-based but labels start at 1: position 0 shows "1" and position 9
        // shows "10".
        holder.numberView.text = (position + 1).toString()

        if (selectedPosition == position) {
            holder.mainLayout.background =
                context.resources.getDrawable(R.drawable.selected_number_item)
            holder.numberView.setTextColor(context.resources.getColor(R.color.black))
            // The holder now showing the selection is the one the next click must clear.
            lastViewHolder = holder
        } else {
            holder.mainLayout.background =
                context.resources.getDrawable(R.drawable.default_number_item)
            holder.numberView.setTextColor(context.resources.getColor(R.color.gray))
        }

        holder.itemView.setOnClickListener {

            // Ignores clicks on a holder that is no longer tied to an adapter item, such as one
            // being removed.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {

                snapHelper.scrollToPositionCentered(holder.adapterPosition, true)

                // The listener receives the zero-based position captured at bind time, so tapping
                // "3" reports 2.
                listener.onSelected(position)

                setSelectedPosition(position)

                if (lastViewHolder != null) {
                    lastViewHolder!!.mainLayout.background =
                        context.resources.getDrawable(R.drawable.default_number_item)
                    lastViewHolder!!.numberView.setTextColor(context.resources.getColor(R.color.gray))
                }

                holder.mainLayout.background =
                    context.resources.getDrawable(R.drawable.selected_number_item)
                holder.numberView.setTextColor(context.resources.getColor(R.color.black))

                lastViewHolder = holder
            }
        }
    }

    class NumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numberView: TextView = view.findViewById(R.id.tvName)
        val mainLayout: ConstraintLayout = view.findViewById(R.id.main)
    }

    interface OnNumberSelectedListener {
        fun onSelected(pos: Int)
    }

    /**
     * Only records the index; rows on screen keep their look until they are rebound or clicked.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
