/*
 * Immutable CatalogItem that adds a paid-series flag and an optional free viewer URL, which
 * defaults to null.
 */
package com.galratix.app.books.domain.model

data class SeriesDetailCatalogItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
    val isPaidSeries: Boolean,
    val freeViewerUrl: String? = null
) : CatalogItem
