/*
 * Default implementation of the catalog list search UI state, holding each value as an immutable
 * data class property, so updates are made with copy.
 */
package com.galratix.app.books.ui.screens.catalog.search.list.model

import com.galratix.app.books.StringData
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipCarouselModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel
import kotlinx.collections.immutable.persistentListOf

/**
 * Only the title is required; a new state starts with no chips, RECOMMEND sort, no count and no
 * bottom sheet open.
 */
data class CatalogListSearchUiStateImpl(
    override val screenTitle: StringData,
    override val filterChips: FilterChipCarouselModel = FilterChipCarouselModel(persistentListOf()),
    override val sortType: CatalogSearchSortType = CatalogSearchSortType.RECOMMEND,
    override val searchCount: Int? = null,
    override val showingFilterBottomSheetModel: SelectableFilterChipModel? = null,
) : CatalogListSearchUiState
