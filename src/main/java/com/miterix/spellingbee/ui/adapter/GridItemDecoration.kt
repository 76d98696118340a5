/*
 * Spaces grid cells evenly: each cell's left and right insets come from its column, and every row
 * after the first gets spacing on top.
 */
package com.miterix.spellingbee.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] between the items of a grid of [spanCount] columns
 */
class GridItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // With spacing 30 and spanCount 3, columns 0, 1, 2 get left 0, 10, 20 and right 20, 10, 0,
        // so each gap between neighbours is 30 and outer edges stay flush.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }
}
