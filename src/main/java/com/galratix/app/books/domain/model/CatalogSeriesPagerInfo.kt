/*
 * Bundles one series' identity, paid flag and volume list with its paging state.
 */
package com.galratix.app.books.domain.model

data class CatalogSeriesPagerInfo(
    val seriesId: String,
    val seriesName: String,
    val isPaidSeries: Boolean,
    val productList: List<SeriesCatalogVolumeItem>,
    val pager: CatalogSeriesPager,
)
