/*
 * Maps a stream of (filter button, ascending flag) pairs to series page loads.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * 選択された SegmentedButtonType を元に、
 * 表示すべき巻一覧ページをロードする Flow
 */
internal fun CatalogSeriesViewModel.loadSeriesPages(
    source: Flow<Pair<SeriesFilterSegmentedButtonType, Boolean>>
) = source.flatMapLatest {
    // Because of flatMapLatest, a new pair cancels the previous load, so only the latest filter
    // and sort order emit pages.
    loadCatalogSeriesPageUseCase(
        seriesId = seriesId,
        isAsc = it.second,
        purchaseStatus = it.first.parameterName,
        onHeaderLoaded = onHeaderLoaded
    )
}
