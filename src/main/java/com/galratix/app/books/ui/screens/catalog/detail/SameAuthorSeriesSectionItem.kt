/*
 * Holds the UI state of the same-author series section. Its defaults give an empty section that is
 * not loading, has no error and has the SAME_AUTHOR_SERIES type.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.SameAuthorSeriesCatalogItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Unlike the related section, the title resource here takes one extra argument after its id, so
 * callers may pass a different title through copy().
 */
data class SameAuthorSeriesSectionItem(
    override val title: StringResource = StringResource(resourceId = R.string.catalog_detail_same_author_series_section_title, ""),
    override val items: ImmutableList<SameAuthorSeriesCatalogItem> = emptyList<SameAuthorSeriesCatalogItem>().toImmutableList(),
    override val isLoading: Boolean = false,
    override val error: AppError? = null,
    override val type: CatalogSectionItem.Type = CatalogSectionItem.Type.SAME_AUTHOR_SERIES,
) : CatalogSectionItem<SameAuthorSeriesCatalogItem>
