/*
 * Pairs a series header with its list of series detail catalog items.
 */
package com.galratix.app.books.domain.model

data class SeriesCatalogInfo(
    val header: SeriesCatalogHeader,
    val items: List<SeriesDetailCatalogItem>,
)
