/*
 * Adapter for free-book binding models whose list belongs to an AsyncListDiffer. The differ diffs
 * new lists off the main thread and notifies this adapter, so item count and binding both read
 * differ.currentList. Each row gets its model and the shared click listener.
 */
package com.galratix.app.dmmbooks.shelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.databinding.ItemBookshelfFreeBooksBinding
import com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel
import com.galratix.app.dmmbooks.util.RecyclerDiffCalculator
import com.galratix.app.dmmbooks.util.RecyclerDiffItemCallback

class FreeBookAdapter(
    private val listener: OnClickFreeBookListener
) : RecyclerView.Adapter<FreeBookAdapter.ViewHolder>(),
    RecyclerDiffCalculator<String, FreeBookBindingModel> {

    override val differ: AsyncListDiffer<FreeBookBindingModel> =
        AsyncListDiffer(this, RecyclerDiffItemCallback())

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.also { binding ->
            val model = differ.currentList[position]
            binding.bindingModel = model
            binding.listener = listener
            // Forces the bindings to run now, so a recycled row never shows its previous model for
            // a frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = ItemBookshelfFreeBooksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemBookshelfFreeBooksBinding) : RecyclerView.ViewHolder(binding.root)
}
