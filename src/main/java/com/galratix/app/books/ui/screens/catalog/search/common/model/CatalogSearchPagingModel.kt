/*
 * Sealed set of row kinds for the paged catalog search list: a caution row, a row wrapping one
 * search item, and an empty row.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model

import androidx.compose.runtime.Stable
import com.galratix.app.books.domain.model.SearchCatalogItem

@Stable
sealed class CatalogSearchPagingModel {
    object CautionMessageModel : CatalogSearchPagingModel()
    data class SearchModel(val item: SearchCatalogItem) : CatalogSearchPagingModel()
    object EmptyModel : CatalogSearchPagingModel()
}
