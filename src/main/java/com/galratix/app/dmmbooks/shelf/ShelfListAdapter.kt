/*
 * Displays library items in a RecyclerView, one row per ShelfItemBindingModel in an adapter-owned
 * list that setItemList replaces wholesale. Each bind recomputes the model's display fields
 * through the converter, using its MyLibraryItem, the adapter's isEditing flag and the item's
 * checked state. It then hands the model, the selection listener and an image-load listener to the
 * row binding. Because isEditing is only read during binding, a change to it shows up on rows as
 * they are rebound.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.databinding.ItemBookShelfListBinding
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfItemBindingModelConverter

class ShelfListAdapter(
    context: Context,
    private val bindingModelConverter: ShelfItemBindingModelConverter,
    private val listener: OnItemSelectedListener
) : RecyclerView.Adapter<ShelfListAdapter.ItemViewHolder>(), ShelfEditable {

    class ItemViewHolder(val binding: ItemBookShelfListBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Holds references to the caller's models, not copies, and onBindViewHolder writes derived
     * fields back into those same objects.
     */
    private val itemList: MutableList<ShelfItemBindingModel> = mutableListOf()

    override var isEditing: Boolean = false

    override fun getItemCount(): Int = itemList.size

    /**
     * Position must be within 0 until getItemCount(), and anything else throws from the list
     * lookup.
     */
    fun getMyLibraryItem(position: Int): MyLibraryItem {
        return itemList[position].myLibraryItem
    }

    /**
     * Clears and refills in place without any notify call, so the RecyclerView shows the new rows
     * only after a notify method is called on this adapter.
     */
    fun setItemList(newItems: List<ShelfItemBindingModel>) {
        this.itemList.clear()
        this.itemList.addAll(newItems)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        // These values are recomputed on every bind rather than once in setItemList, so values
        // that depend on isEditing or the checked state match the current state whenever the row
        // is rebound.
        with(bindingModelConverter) {
            item.progressBindingModel = toProgressBindingModel(item.myLibraryItem)
            item.thumbnailBindingModel =
                toThumbnailBindingModel(item.myLibraryItem, isEditing, item.isChecked())
            item.checkBoxBindingModel = toCheckBoxBindingModel(item.isChecked())
            item.readingRatioBindingModel = toReadingRatioBindingModel(item.myLibraryItem)
            item.isNotPurchasedIconVisible = isNotPurchasedIconVisible(item.myLibraryItem, isEditing)
            item.isNotDownloadIconVisible =
                isNotDownloadIconVisible(item.myLibraryItem, isEditing, item.isChecked())
            item.isNotDownloadableIconVisible =
                isNotDownloadableIconVisible(item.myLibraryItem, item.isChecked())
            item.isUnreadIconVisible = isUnreadIconVisible(item.myLibraryItem)
            item.isFinishedReadingIconVisible =
                isFinishedReadingIconVisible(item.myLibraryItem)
        }
        with(holder.binding) {
            bindingModel = item
            this.listener = this@ShelfListAdapter.listener
            // The first callback sets the logo from toonLogo, showing the matching drawable or
            // hiding it for NONE, and the second callback hides the logo.
            glideListener = GlideRequestListener({
                when (item.thumbnailBindingModel.toonLogo) {
                    ToonLogoType.NONE -> thumbnailLogo.visibility = View.GONE
                    ToonLogoType.GIGATOON -> {
                        thumbnailLogo.setImageResource(R.drawable.ic_logo_gigatoon)
                        thumbnailLogo.visibility = View.VISIBLE
                    }
                    ToonLogoType.EROTOON -> {
                        thumbnailLogo.setImageResource(R.drawable.ic_logo_erotoon)
                        thumbnailLogo.visibility = View.VISIBLE
                    }
                }
            }, {
                thumbnailLogo.visibility = View.GONE
            })
            // Applies the bindings immediately instead of on the next frame, so a recycled row
            // does not briefly show the previous item.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemBookShelfListBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }
}
