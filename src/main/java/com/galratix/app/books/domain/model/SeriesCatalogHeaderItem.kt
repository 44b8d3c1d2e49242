/*
 * Identifies a series and whether it is paid; page defaults to 1 and totalCount to 0.
 */
package com.galratix.app.books.domain.model

data class SeriesCatalogHeaderItem(
    val seriesId: String,
    val seriesName: String,
    val isPaidSeries: Boolean,
    val page: Int = 1,
    val totalCount: Int = 0,
)
