/*
 * Requests opening a trial-read book for a volume, and does nothing when the URL is null, empty or
 * only whitespace.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel.Event

suspend fun CatalogSeriesViewModel.openTrialReadBook(tachiyomiUrl: String?, item: SeriesCatalogVolumeItem) {
    tachiyomiUrl.takeUnless { it.isNullOrBlank() }?.let { url ->
        _event.send(Event.OpenTrialBook(item, url, screenName))
    }
}
