/*
 * RecyclerView adapter that draws each glitch filter as a gradient swatch. onBindViewHolder turns
 * the item's start and end RgbColor into ARGB ints through toColor and sets a fresh
 * GradientDrawable on the row's image.
 */
package com.soltanor.Adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.soltanor.Model.DataItem
import com.soltanor.Model.RgbColor
import com.soltanor.R

/**
 * The glitch filter list: each row is a swatch with a left-to-right gradient from the entry's start
 * colour to its end colour. Taps are handled by the list's touch listener.
 */
class FilterAdapter(private val context: Context, private val items: ArrayList<DataItem>) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.glitch_filter_item, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = items[position]
        holder.swatch.setImageDrawable(
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(toColor(item.start!!), toColor(item.end!!))
            )
        )
    }

    override fun getItemCount(): Int = items.size

    private fun toColor(color: RgbColor): Int =
        Color.rgb((255 * color.r).toInt(), (255 * color.g).toInt(), (255 * color.b).toInt())

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swatch: ImageView = view.findViewById(R.id.img)
    }
}
