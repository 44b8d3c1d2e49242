/*
 * Shows the bottom-sheet shelf list as header, content and footer rows backed by an
 * AsyncListDiffer. submitList hands a new list to the differ, which diffs it against the current
 * one and commits it, after which the caller's callback runs. getItemCount, getItemViewType and
 * onBindViewHolder all read the differ's committed list. The runtime type of each entry's item
 * selects both the layout created and the binding applied. The header's root view is kept in
 * headerView when its holder is created, and content rows receive the two click listeners passed
 * to the constructor.
 */
package com.galratix.app.dmmbooks.shelf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.databinding.ItemShelfListContentBinding
import com.galratix.app.dmmbooks.databinding.ItemShelfListFooterBinding
import com.galratix.app.dmmbooks.databinding.ItemShelfListHeaderBinding
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfFooterItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfHeaderItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfListBindingModel
import com.galratix.app.dmmbooks.util.RecyclerDiffItemCallback
import com.galratix.app.dmmbooks.util.RecyclerDiffCalculator

class ShelfListBottomSheetAdapter(
        private val onClickShelfContentItemListener: OnClickShelfContentItemListener,
        private val onClickMenuListener: OnClickShelfMenuListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerDiffCalculator<Int, ShelfListBindingModel> {

    /**
     * Null until a header holder is created, and each header creation overwrites it, so it refers
     * to the most recently inflated header root.
     */
    var headerView: View? = null

    val listHeaderView: View?
        get() = headerView

    override val differ = AsyncListDiffer(this, RecyclerDiffItemCallback<Int, ShelfListBindingModel>())

    override fun getItemCount(): Int {
        return differ.currentList.count()
    }

    override fun getItemViewType(position: Int): Int {
        // There is no else branch, so each item subtype maps to exactly one view-type constant,
        // and onCreateViewHolder and onBindViewHolder both depend on this mapping.
        return when (differ.currentList[position].item) {
            is ShelfHeaderItem -> VIEW_TYPE_HEADER
            is ShelfContentItem -> VIEW_TYPE_CONTENT
            is ShelfFooterItem -> VIEW_TYPE_FOOTER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts assume the holder was created for this position's view type, and a
        // mismatch would throw ClassCastException.
        when (val item = differ.currentList[position].item) {
            is ShelfHeaderItem -> {
                (holder as ShelfHeaderViewHolder).binding.apply {
                    this.item = item
                    executePendingBindings()
                }
            }
            is ShelfContentItem -> {
                (holder as ShelfContentViewHolder).binding.apply {
                    this.item = item
                    listener = onClickShelfContentItemListener
                    menuListener = onClickMenuListener
                    executePendingBindings()
                }
            }
            is ShelfFooterItem -> {
                (holder as ShelfFooterViewHolder).binding.apply {
                    executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemShelfListHeaderBinding.inflate(inflater, parent, false).apply {
                    headerView = root
                }
                holder = ShelfHeaderViewHolder(binding)
            }
            VIEW_TYPE_FOOTER -> {
                val binding = ItemShelfListFooterBinding.inflate(inflater, parent, false)
                holder = ShelfFooterViewHolder(binding)
            }
            else -> {
                val binding = ItemShelfListContentBinding.inflate(inflater, parent, false)
                holder = ShelfContentViewHolder(binding)
            }
        }
        return holder
    }

    fun submitList(newItems: List<ShelfListBindingModel>, commitCallback: () -> Unit) {
        // The callback runs once the differ has committed newItems, so code that reads the
        // adapter's rows after the update belongs inside it.
        differ.submitList(newItems) { commitCallback() }
    }

    private class ShelfHeaderViewHolder(val binding: ItemShelfListHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class ShelfContentViewHolder(val binding: ItemShelfListContentBinding) : RecyclerView.ViewHolder(binding.root)

    class ShelfFooterViewHolder(val binding: ItemShelfListFooterBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CONTENT = 1
        private const val VIEW_TYPE_FOOTER = 2
    }
}
