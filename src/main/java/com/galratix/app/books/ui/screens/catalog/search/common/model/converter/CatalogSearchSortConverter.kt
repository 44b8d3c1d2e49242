/*
 * Converts catalog search sort types to their localized display labels and back, so the UI can
 * show a label and recover the sort type from a chosen label. Both directions read the same string
 * resources.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model.converter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.dmmbooks.AppResourceIds

object CatalogSearchSortConverter {
    @Composable
    fun convertDisplayName(sortType: CatalogSearchSortType): String {
        return when (sortType) {
            CatalogSearchSortType.RECOMMEND -> stringResource(AppResourceIds.string.catalog_search_sort_type_recommend)
            CatalogSearchSortType.POPULAR -> stringResource(AppResourceIds.string.catalog_search_sort_type_popular)
            CatalogSearchSortType.NEW_SALE_DATE -> stringResource(AppResourceIds.string.catalog_search_sort_type_new_sale_date)
            CatalogSearchSortType.REVIEW_SCORE -> stringResource(AppResourceIds.string.catalog_search_sort_type_review_score)
        }
    }
    @Composable
    fun from(displayName: String): CatalogSearchSortType {
        // Labels are checked in order, so if two resources share text, the earlier type wins. A
        // label resolved in another locale, or any unknown text, falls back to RECOMMEND.
        return when {
            displayName == stringResource(AppResourceIds.string.catalog_search_sort_type_recommend) -> CatalogSearchSortType.RECOMMEND
            displayName == stringResource(AppResourceIds.string.catalog_search_sort_type_popular) -> CatalogSearchSortType.POPULAR
            displayName == stringResource(AppResourceIds.string.catalog_search_sort_type_new_sale_date) -> CatalogSearchSortType.NEW_SALE_DATE
            displayName == stringResource(AppResourceIds.string.catalog_search_sort_type_review_score) -> CatalogSearchSortType.REVIEW_SCORE
            else -> CatalogSearchSortType.RECOMMEND
        }
    }

}
