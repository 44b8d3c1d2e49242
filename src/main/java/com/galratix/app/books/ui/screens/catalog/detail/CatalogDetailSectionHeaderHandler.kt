/*
 * Handles a section header tap. Only the SERIES header navigates, to the paid series screen, using
 * the series section's name and the overview's privacy mode. Other types are logged as errors.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import timber.log.Timber

suspend fun CatalogDetailViewModel.handleSectionHeaderClick(type: CatalogSectionItem.Type) {
    when (type) {
        CatalogSectionItem.Type.SERIES -> {
            // Without a paid series id the tap is ignored and no event is sent.
            val paidSeriesId = getPaidSeriesId() ?: return
            val name = (uiState.value as CatalogDetailUiState).seriesSectionItem.seriesName
            _event.send(
                CatalogDetailViewModel.Event.NavigateToCatalogSeries(
                    g_id = paidSeriesId,
                    hiddenSeries = getOverview().isPrivacyMode,
                    name = name,
                    isPaidSeries = type == CatalogSectionItem.Type.SERIES
                )
            )
        }

        else -> Timber.e("onClickSectionHeader: $type is not supported")
    }
}
