/*
 * Holds the state of the series section on a catalog detail screen, and decides from that state
 * whether the section should be shown.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SeriesDetailCatalogItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Defaults give an empty SERIES section that is neither loading nor failed. isShowSection returns
 * false whenever isDetailHidden is true. Otherwise it returns true while loading, on an error, or
 * when volumeCount is at least 2. For example, volumeCount 1 with items holding only the detail's
 * key gives false, but one more item with another key gives true.
 */
data class SeriesSectionItem(
    override val title: StringResource =
        StringResource(AppResourceIds.string.catalog_detail_series_section_title),
    override val items: ImmutableList<SeriesDetailCatalogItem> = emptyList<SeriesDetailCatalogItem>().toImmutableList(),
    override val isLoading: Boolean = false,
    override val error: AppError? = null,
    override val type: CatalogSectionItem.Type = CatalogSectionItem.Type.SERIES,
    val seriesName: String = "",
    val volumeCount: Int = 0,
    val labels: List<Label> = emptyList(),
    val isPrivate: Boolean = false,
) : CatalogSectionItem<SeriesDetailCatalogItem> {
    // Hidden when it would only list the item already shown on the detail screen.
    fun isShowSection(detailPrimaryKey: PrimaryKey, isDetailHidden: Boolean) =
        !isDetailHidden &&
                (isLoading ||
                        error != null ||
                        volumeCount >= 2 ||
                        (items.isNotEmpty() && items.any { it.key != detailPrimaryKey }))

}
