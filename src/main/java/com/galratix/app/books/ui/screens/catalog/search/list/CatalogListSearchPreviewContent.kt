/*
 * Returns a composable lambda that lays out the list search body inside the inner padding it is
 * given. It shows the filter chip carousel, then a header with the total count and sort type, then
 * the paged result list. Because uiState.value is read inside the lambda rather than when the
 * lambda is built, each recomposition picks up the current state.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogFilterChipCarousel
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchHeader
import com.galratix.app.books.ui.screens.catalog.search.common.components.SearchResultList
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState

internal fun PreviewContent(
  pagingItems: LazyPagingItems<CatalogSearchPagingModel>,
  uiState: State<CatalogListSearchUiState>,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(innerPadding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    CatalogFilterChipCarousel(carouselModel = uiState.value.filterChips)
    CatalogSearchHeader(totalCount = uiState.value.searchCount, sortType = uiState.value.sortType)
    // Inside the Column, fillMaxSize takes the height left over after the carousel and the header
    // have been measured.
    SearchResultList(
      pagingItems = pagingItems,
      modifier = Modifier.fillMaxSize(),
    )
  }
}
