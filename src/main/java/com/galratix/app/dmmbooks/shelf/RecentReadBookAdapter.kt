/*
 * Shows recently read books in a RecyclerView whose list lives in an AsyncListDiffer, and both the
 * item count and binding read the differ's current list. On every bind, the item's progress and
 * not-downloaded-icon fields are recomputed from its wrapped item through the converter. They are
 * written into the binding model in place before data binding runs. The thumbnail's Glide listener
 * decides the logo badge once the image result is known, and after layout the title and labels are
 * sized to the thumbnail's content width. A list listener calls onFindFirstItemDiff when the first
 * item's key differs between two non-empty lists.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.databinding.ItemBookshelfRecentBooksBinding
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener
import com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.RecentReadBookBindingModelConverter
import com.galratix.app.dmmbooks.util.RecyclerDiffCalculator
import com.galratix.app.dmmbooks.util.RecyclerDiffItemCallback

class RecentReadBookAdapter(
    context: Context,
    private val listener: OnClickRecentReadBookListener,
    private val onFindFirstItemDiff: () -> Unit
) : RecyclerView.Adapter<RecentReadBookAdapter.ViewHolder>(),
    RecyclerDiffCalculator<PrimaryKey, RecentReadBookBindingModel> {
    class ViewHolder(
        val binding: ItemBookshelfRecentBooksBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Whatever list the differ last committed is what the adapter shows; positions in
     * onBindViewHolder index into that same list.
     */
    override val differ = AsyncListDiffer<RecentReadBookBindingModel>(this, RecyclerDiffItemCallback())

    private val inflater = LayoutInflater.from(context)
    private val converter = RecentReadBookBindingModelConverter(context)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBookshelfRecentBooksBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = differ.currentList[position]
        // These fields are recomputed on each bind, so a rebind picks up the wrapped item's
        // current download state even when the model object is the same.
        item.isProgressVisible = converter.isProgressVisible(item.item)
        item.isProgressIndeterminate = converter.isProgressIndeterminate(item.item)
        item.progressDrawable = converter.progressDrawable(item.item)
        item.progress = item.item.downloadProgress
        item.isNotDownloadedIconVisible = converter.isNotDownloadedIconVisible(item.item)

        with(holder.binding) {
            bindingModel = item
            listener = this@RecentReadBookAdapter.listener
            // The logo is set only after the image loads, and it is hidden on failure, so a
            // recycled holder never keeps the previous book's badge.
            glideListener = GlideRequestListener(
                onResourceReady = {
                    when (item.toonLogo) {
                        ToonLogoType.NONE -> thumbnailLogo.isVisible = false
                        ToonLogoType.GIGATOON -> {
                            thumbnailLogo.setImageResource(AppResourceIds.drawable.ic_logo_gigatoon)
                            thumbnailLogo.isVisible = true
                        }
                        ToonLogoType.EROTOON -> {
                            thumbnailLogo.setImageResource(AppResourceIds.drawable.ic_logo_erotoon)
                            thumbnailLogo.isVisible = true
                        }
                    }
                },
                onLoadFailed = {
                    thumbnailLogo.isVisible = false
                }
            )

            // Posting waits until the thumbnail has been laid out, so contentWidth is measured;
            // changing layoutParams alone does not relayout, hence the requestLayout calls.
            thumbnail.post {
                val contentWidth = thumbnail.contentWidth
                itemTitle.layoutParams.width = contentWidth
                itemLabels.layoutParams.width = contentWidth
                itemTitle.requestLayout()
                itemLabels.requestLayout()
            }

            // Binding is applied immediately rather than on the next frame, so a recycled view
            // does not briefly show the old item.
            executePendingBindings()
        }
    }

    init {
        // Notify when the first item of the list has changed
        differ.addListListener { previousList, currentList ->
            val previousListFirstItemKey = previousList.firstOrNull()?.itemKey ?: return@addListListener
            val currentListFirstItemKey = currentList.firstOrNull()?.itemKey ?: return@addListListener
            // For example, keys A,B becoming B,A fires the callback, but A,B becoming A,C does
            // not.
            if (previousListFirstItemKey != currentListFirstItemKey) {
                onFindFirstItemDiff()
            }
        }
    }
}
