/*
 * Focusable popup with two choices, all or purchased. The current choice shows a check mark, and a
 * tap on either row closes the popup and reports the choice through onSelected. The content view
 * is inflated in the superclass call and then bound again in init to reach its rows.
 */
package com.galratix.app.dmmbooks.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.galratix.app.dmmbooks.databinding.PopupPurchasedFilterBinding

/**
 * Drop-down of the series shelf that shows either all volumes or only the purchased ones.
 */
class PurchasedFilterPopupWindow(
    context: Context,
    selected: FilterType,
    private val onSelected: (FilterType) -> Unit,
) : PopupWindow(
    PopupPurchasedFilterBinding.inflate(LayoutInflater.from(context)).root,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true,
) {

    enum class FilterType {
        ALL,
        PURCHASED,
    }

    init {
        // bind on the root that is already inflated reuses those views rather than inflating a
        // second copy.
        val binding = PopupPurchasedFilterBinding.bind(contentView)
        binding.popupPurchasedFilterAllChecked.visibility =
            if (selected == FilterType.ALL) View.VISIBLE else View.INVISIBLE
        binding.popupPurchasedFilterPurchasedChecked.visibility =
            if (selected == FilterType.PURCHASED) View.VISIBLE else View.INVISIBLE
        binding.popupPurchasedFilterAll.setOnClickListener { select(FilterType.ALL) }
        binding.popupPurchasedFilterPurchased.setOnClickListener { select(FilterType.PURCHASED) }
        isOutsideTouchable = true
        // Converts 8 dp to pixels: on a screen with density 3.0, the elevation is 24 px.
        elevation = context.resources.displayMetrics.density * 8
    }

    private fun select(filterType: FilterType) {
        // The popup is dismissed before the callback runs, so the callback acts with this popup
        // already gone.
        dismiss()
        onSelected(filterType)
    }
}
