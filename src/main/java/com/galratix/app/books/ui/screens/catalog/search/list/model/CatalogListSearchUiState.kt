/*
 * Describes, read-only, what the catalog list search screen shows: its title, filter chip
 * carousel, sort order, result count, and which filter's bottom sheet is open.
 */
package com.galratix.app.books.ui.screens.catalog.search.list.model

import com.galratix.app.books.StringData
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipCarouselModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel

interface CatalogListSearchUiState {
    val screenTitle: StringData
    val filterChips: FilterChipCarouselModel
    val sortType: CatalogSearchSortType
    /**
     * Nullable, so an unknown count can be told apart from a count of zero.
     */
    val searchCount: Int?
    val showingFilterBottomSheetModel: SelectableFilterChipModel?
}
