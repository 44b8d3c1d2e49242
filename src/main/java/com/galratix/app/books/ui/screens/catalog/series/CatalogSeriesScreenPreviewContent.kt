/*
 * Builds sample states of the series catalog screen for previews. The class draws the full
 * scaffold, with the top bar, the bottom button area and the list, around a fixed header and
 * filter, and takes only its volume list from outside. The two top-level functions draw just the
 * list content. Each starts from CatalogSeriesUiStateImpl.empty(), changes the filter and passes a
 * paged list that never holds items, so the state alone decides what appears.
 */
package com.galratix.app.books.ui.screens.catalog.series

import kotlinx.coroutines.flow.flowOf
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.PagingData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.galratix.app.books.domain.model.SeriesCatalogHeaderItem
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiStateImpl
import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType

/**
 * シリーズカタログ画面のプレビュー用コンテンツ。
 */
class CatalogSeriesScreenPreviewContent(
    private val lazyPagingItems: LazyPagingItems<SeriesCatalogVolumeItem>,
) {

    /**
     * Renders fixed sample state with a sample header and the ALL filter. Only the volume list comes from the given pagingItems.
     */
    @Composable
    operator fun invoke() {
        // The Scaffold's innerPadding is applied before the background, so the list sits between
        // the top bar and the bottom area instead of under them, and the surface color fills only
        // that padded region.
        Scaffold(
            topBar = { CatalogSeriesTopAppBar(seriesName = "シリーズ名") },
            bottomBar = { AddAllToBuyLaterButtonArea() },
            content = { innerPadding ->
                val modifier = Modifier
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.surface)
                CatalogSeriesComponents(
                    uiState = CatalogSeriesUiStateImpl(
                        selectedSegmentedButtonType = SeriesFilterSegmentedButtonType.ALL,
                        isAscendingSelected = true,
                        headerInfo = SeriesCatalogHeaderItem(
                            seriesId = "seriesId",
                            seriesName = "シリーズ名",
                            isPaidSeries = false,
                            totalCount = 10,
                        ),
                    ),
                    modifier = modifier,
                    items = lazyPagingItems,
                )
            },
        )
    }
}

/** The purchased filter with no purchased volume in the series. */
@Composable
fun CatalogSeriesScreenEmptyPurchasedBookPreviewContent() {
    // isLoggedIn is set to true because a non-ALL filter while logged out shows the login prompt
    // instead of the empty purchased list.
    CatalogSeriesComponents(
        uiState = CatalogSeriesUiStateImpl.empty().copy(
            selectedSegmentedButtonType = SeriesFilterSegmentedButtonType.PURCHASED,
            isLoggedIn = true,
        ),
        items = flowOf(PagingData.empty<SeriesCatalogVolumeItem>()).collectAsLazyPagingItems(),
    )
}

/** A filter other than ALL while logged out shows the login prompt. */
@Composable
fun CatalogSeriesScreenNotLoginPreviewContent() {
    // Only the filter changes here, and isLoggedIn keeps the value from empty(), unlike the
    // purchased preview above, which sets it to true.
    CatalogSeriesComponents(
        uiState = CatalogSeriesUiStateImpl.empty().copy(
            selectedSegmentedButtonType = SeriesFilterSegmentedButtonType.NOT_PURCHASED,
        ),
        items = flowOf(PagingData.empty<SeriesCatalogVolumeItem>()).collectAsLazyPagingItems(),
    )
}
