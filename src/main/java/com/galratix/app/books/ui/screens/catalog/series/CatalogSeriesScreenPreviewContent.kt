package com.galratix.app.books.ui.screens.catalog.series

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
     * Renders fixed sample state with the error UI and refresh loading both on, a sample header,
     * and the ALL filter. Only the volume list comes from the given pagingItems.
     */
    @Composable
    operator fun invoke() {
        // Padding comes before background, so the surface colour fills only the area between the
        // top and bottom bars.
        Scaffold(
            topBar = CATALOG_SERIES_TOP_APP_BAR,
            bottomBar = CATALOG_SERIES_BOTTOM_BAR,
            content = { innerPadding ->
                val modifier = Modifier
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.surface)
                CatalogSeriesComponents(
                    uiState = CatalogSeriesUiStateImpl(
                        isSeriesErrorUi = true,
                        selectSegmentedButtonType = SeriesFilterSegmentedButtonType.ALL,
                        isLoadingRefresh = true,
                        headerItem = SeriesCatalogHeaderItem(
                            seriesId = "seriesId",
                            title = "シリーズ名",
                            isSubscribed = false,
                            volumeCount = 1,
                            subscriptionCount = 10,
                        ),
                    ),
                    modifier = modifier,
                    lazyPagingItems = lazyPagingItems,
                )
            },
        )
    }
}
