package com.welritec.Utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Only IndexOutOfBoundsException is caught here; any other exception from the base layout still
 * propagates.
 */
class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    // Index errors thrown while laying out children are logged instead of crashing
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }
}
