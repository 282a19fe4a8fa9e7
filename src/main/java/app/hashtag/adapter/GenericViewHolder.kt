/*
 * Holds any View subtype V as a RecyclerView item.
 */
package app.hashtag.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder<V : View>(itemView: V) : RecyclerView.ViewHolder(itemView)
