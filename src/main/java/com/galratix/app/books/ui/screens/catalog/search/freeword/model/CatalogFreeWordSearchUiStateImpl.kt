/*
 * Gives the free-word search state concrete defaults for a fresh screen: an empty keyword, no
 * filter chips, recommended sort, no count and no filter bottom sheet open.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword.model

import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipCarouselModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel
import kotlinx.collections.immutable.persistentListOf

/**
 * As a data class, new states come from copy(), and equality compares all five fields.
 */
data class CatalogFreeWordSearchUiStateImpl(
    override val isKeywordEmpty: Boolean = true,
    override val filterChips: FilterChipCarouselModel = FilterChipCarouselModel(persistentListOf()),
    override val sortType: CatalogSearchSortType = CatalogSearchSortType.RECOMMEND,
    override val searchCount: Int? = null,
    override val showingFilterBottomSheetModel: SelectableFilterChipModel? = null,
) : CatalogFreeWordSearchUiState
