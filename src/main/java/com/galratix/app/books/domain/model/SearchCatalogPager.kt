/*
 * Bundles a page number, a search count and catalog filters for one search.
 */
package com.galratix.app.books.domain.model

data class SearchCatalogPager(
    val page: Int,
    val searchCount: Int,
    val filters: CatalogFilters,
)
