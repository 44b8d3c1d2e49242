/*
 * Declares the state a free-word catalog search screen reads: whether the keyword is empty, filter
 * chips, sort order, result count and which filter sheet is shown.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword.model

import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipCarouselModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel

interface CatalogFreeWordSearchUiState {
    val isKeywordEmpty: Boolean
    val filterChips: FilterChipCarouselModel
    val sortType: CatalogSearchSortType
    /**
     * Nullable, so having no count differs from a count of zero.
     */
    val searchCount: Int?
    val showingFilterBottomSheetModel: SelectableFilterChipModel?
}
