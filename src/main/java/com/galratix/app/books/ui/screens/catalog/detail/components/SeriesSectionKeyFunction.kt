/*
 * Adapts a per-item key lambda to an index-based lookup through items[index]; an out-of-range
 * index throws.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import com.galratix.app.books.domain.model.SeriesDetailCatalogItem

class SeriesSectionKeyFunction(
    private val key: (item: SeriesDetailCatalogItem) -> Any,
    private val items: List<SeriesDetailCatalogItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
