/*
 * Loads one catalog section's data by its type. Series and same-author sections are skipped when
 * their key is missing, and unsupported types are only logged.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import timber.log.Timber

suspend fun CatalogDetailViewModel.runFetchSectionData(type: CatalogSectionItem.Type) {
    when (type) {
        // A null paid series id means no series fetch happens, and nothing is logged.
        CatalogSectionItem.Type.SERIES -> getPaidSeriesId()?.let { getSeriesSectionItem(it) }
        CatalogSectionItem.Type.SAME_AUTHOR_SERIES -> getFirstAuthor()?.let { getSameAuthorSeriesSectionItem(it) }
        CatalogSectionItem.Type.RELATED -> getRelatedSectionItem()
        CatalogSectionItem.Type.RECOMMEND -> getRecommendSectionItem()
        else -> Timber.d("fetchSectionData: $type is not supported")
    }
}
