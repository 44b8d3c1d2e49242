/*
 * Binds a layout's onScrollListener attribute to a RecyclerView by wrapping the app's listener in
 * a platform scroll listener that forwards only the scroll offsets.
 */
package com.galratix.app.dmmbooks.util.extension

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.widget.OnScrollListener

@BindingAdapter(value = ["onScrollListener"])
fun RecyclerView.setOnScrollListener(listener: OnScrollListener?) {
    // A null binding registers no wrapper at all.
    if (listener == null) return
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listener.onScrolled(recyclerView, dx, dy)
        }
    })
}
