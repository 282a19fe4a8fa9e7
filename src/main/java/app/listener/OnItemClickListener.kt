/*
 * Callback reporting a click on a list item with its view and position.
 */
package app.listener

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
