/*
 * Adapts a per-item content-type lambda to the index-based form a lazy list expects by looking up
 * items[index].
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import com.galratix.app.books.domain.model.SeriesDetailCatalogItem

class SeriesSectionContentTypeFunction(
    private val contentType: (item: SeriesDetailCatalogItem) -> Any?,
    private val items: List<SeriesDetailCatalogItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
