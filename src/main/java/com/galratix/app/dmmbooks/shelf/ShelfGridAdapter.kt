/*
 * A RecyclerView adapter for the shelf grid that keeps its own list of ShelfItemBindingModel. Each
 * bind recomputes the item's derived sub-models and icon flags from the converter, using the
 * current isEditing and checked state, then hands them to the layout. A Glide listener sets the
 * toon logo for the thumbnail. Neither setItemList nor isEditing notifies the adapter, so the
 * caller's notify calls trigger any redraw.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.databinding.ItemBookShelfGridBinding
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfItemBindingModelConverter

class ShelfGridAdapter(
    context: Context,
    private val bindingModelConverter: ShelfItemBindingModelConverter,
    private val listener: OnItemSelectedListener,
) : RecyclerView.Adapter<ShelfGridAdapter.ViewHolder>(), ShelfEditable {

    /**
     * Read only inside onBindViewHolder, so a change shows only on rows that are bound again.
     */
    override var isEditing = false

    private val inflater = LayoutInflater.from(context)
    private val itemList = mutableListOf<ShelfItemBindingModel>()

    override fun getItemCount(): Int = itemList.size

    /**
     * Clearing first and copying means later changes to the caller's list do not reach the
     * adapter.
     */
    fun setItemList(newItems: List<ShelfItemBindingModel>) {
        itemList.clear()
        itemList.addAll(newItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBookShelfGridBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Mutates the shared model in place; every derived field is overwritten on each bind, so
        // the fields reflect the editing mode and checked state at the time of the bind.
        val bindingModel = itemList[position].also {
            it.progressBindingModel =
                bindingModelConverter.toProgressBindingModel(it.myLibraryItem)
            it.thumbnailBindingModel = bindingModelConverter
                .toThumbnailBindingModel(
                    it.myLibraryItem,
                    isEditing,
                    it.isChecked()
                )
            it.checkBoxBindingModel = bindingModelConverter
                .toCheckBoxBindingModel(it.isChecked())
            it.readingRatioBindingModel =
                bindingModelConverter.toReadingRatioBindingModel(it.myLibraryItem)
            it.isNotPurchasedIconVisible =
                bindingModelConverter
                    .isNotPurchasedIconVisible(it.myLibraryItem, isEditing)
            it.isNotDownloadIconVisible =
                bindingModelConverter
                    .isNotDownloadIconVisible(it.myLibraryItem, isEditing, it.isChecked())
            it.isNotDownloadableIconVisible =
                bindingModelConverter
                    .isNotDownloadableIconVisible(it.myLibraryItem, it.isChecked())
            it.isUnreadIconVisible =
                bindingModelConverter.isUnreadIconVisible(it.myLibraryItem)
            it.isFinishedReadingIconVisible =
                bindingModelConverter.isFinishedReadingIconVisible(it.myLibraryItem)
        }
        val binding = holder.binding
        binding.bindingModel = bindingModel
        binding.listener = listener
        // The first lambda picks the logo from toonLogo, and the second hides it. Both cases set
        // visibility explicitly because a recycled holder may still show the previous item's logo.
        binding.glideListener = GlideRequestListener(
            {
                when (bindingModel.thumbnailBindingModel.toonLogo) {
                    ToonLogoType.NONE -> {
                        binding.thumbnailLogo.visibility = View.GONE
                    }
                    ToonLogoType.GIGATOON -> {
                        binding.thumbnailLogo.setImageResource(R.drawable.ic_logo_gigatoon)
                        binding.thumbnailLogo.visibility = View.VISIBLE
                    }
                    ToonLogoType.EROTOON -> {
                        binding.thumbnailLogo.setImageResource(R.drawable.ic_logo_erotoon)
                        binding.thumbnailLogo.visibility = View.VISIBLE
                    }
                }
            },
            {
                binding.thumbnailLogo.visibility = View.GONE
            }
        )
        // Binds immediately, so a recycled view does not briefly show the previous item's data.
        binding.executePendingBindings()
    }

    class ViewHolder(val binding: ItemBookShelfGridBinding) : RecyclerView.ViewHolder(binding.root)
}
