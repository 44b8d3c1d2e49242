/*
 * Supplies bookmark rows to a RecyclerView through data binding. Each row gets its
 * BookmarkBindingModel and the shared listener, whose item and edit callbacks the layout can
 * invoke with a Bookmark. The list is read by position on every bind, so changes to it appear only
 * after the adapter is notified.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.databinding.ItemPublusReaderBookmarkBinding
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.BookmarkBindingModel

internal class BookmarkAdapter(context: Context, private val bindingModel: List<BookmarkBindingModel>, private val listener: BookmarkAdapterListener) : RecyclerView.Adapter<BookmarkAdapter.ViewHolder>() {

    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    interface BookmarkAdapterListener {
        fun onItemClick(b: Bookmark)
        fun onEditClick(b: Bookmark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPublusReaderBookmarkBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemBinding = holder.binding
        itemBinding.bindingModel = bindingModel[position]
        // The same listener instance is shared by every row, and the bound model decides which
        // Bookmark it receives.
        itemBinding.listener = listener
        // Applies the bindings at once so a recycled row does not briefly show the previous item's
        // data.
        itemBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return bindingModel.size
    }

    class ViewHolder(val binding: ItemPublusReaderBookmarkBinding) : RecyclerView.ViewHolder(binding.root)
}
