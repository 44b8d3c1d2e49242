/*
 * Shows marker rows in a RecyclerView through data binding, giving every row its own
 * MarkerBindingModel and the same click listener. The adapter keeps the list it is given and does
 * not copy it, so the owner can change that list in place and then notify the adapter.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.databinding.ItemPublusReaderMarkerBinding
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.MarkerBindingModel

/**
 * マーカーのアダプター。
 */
class MarkerAdapter(
    context: Context,
    private val bindingModelList: List<MarkerBindingModel>,
    private val listener: MarkerAdapterListener
) : RecyclerView.Adapter<MarkerAdapter.ViewHolder>() {

    /**
     * Created once from the constructor context and reused for every row this adapter inflates.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return bindingModelList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val bindingModel = bindingModelList[position]

        binding.bindingModel = bindingModel
        binding.listener = listener
        // Applies the new model and listener right away, so a recycled row does not show the
        // previous item's values until the next frame.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemPublusReaderMarkerBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemPublusReaderMarkerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks that receive the marker a row was tapped for: one for the row itself and one for
     * its edit action.
     */
    interface MarkerAdapterListener {
        fun onItemClick(marker: Marker)
        fun onEditClick(marker: Marker)
    }
}
