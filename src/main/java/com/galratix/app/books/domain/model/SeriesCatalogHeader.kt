/*
 * Holds series header data: volume count, name, labels and a private flag that defaults to false.
 */
package com.galratix.app.books.domain.model

data class SeriesCatalogHeader(
    val volumeCount: Int,
    val seriesName: String,
    val labels: List<Label>,
    val isPrivate: Boolean = false,
)
