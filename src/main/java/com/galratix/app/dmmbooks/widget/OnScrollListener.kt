/*
 * Callback that receives a RecyclerView's horizontal and vertical scroll deltas.
 */
package com.galratix.app.dmmbooks.widget

import androidx.recyclerview.widget.RecyclerView

interface OnScrollListener {
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
}
