/*
 * Models a catalog filter chip whose sheet lists child filters, deriving the chip's label,
 * selected state and count from which children are selected.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import com.galratix.app.books.StringData
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import kotlinx.collections.immutable.ImmutableList

@Stable
data class SelectableFilterChipModel(
    @StringRes val sheetTitle: Int,
    val sheetClearButtonText: StringResource? = null,
    val childFilters: ImmutableList<FilterListModel>,
    val isMultipleSelectable: Boolean,
    override val key: CatalogParentFilterKey,
) : FilterChipModel {
    /**
     * Counts every selected child, "All" entries included, and gives null instead of zero, e.g.
     * two selected children give 2 and none gives null.
     */
    val filteredCount: Int?
        get() = childFilters.count { it.isSelected }.takeIf { it > 0 }

    /**
     * Built once at construction from the immutable child list.
     */
    private val childFiltersExceptAll = childFilters.filterNot {
        // 「すべて」項目を除外する
        it.key is CatalogSaleChildFilterKey.All ||
            it.key is CatalogFloorChildFilterKey.All
    }

    /**
     * With only an "All" child selected, the chip falls back to the sheet title.
     */
    override val name: StringData
        get() = childFiltersExceptAll.firstOrNull { it.isSelected }?.name ?: StringResource(sheetTitle)
    /**
     * An "All" child alone does not count as a selection here.
     */
    override val isSelected: Boolean
        get() = childFiltersExceptAll.any { it.isSelected }
}
