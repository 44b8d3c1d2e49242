/*
 * Holds the UI state of the related-titles section on the catalog detail screen. With no arguments
 * it is an empty, idle, error-free section that uses the related-section title and the RELATED
 * type.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.RelatedCatalogItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * As a data class it gets equality and copy(), so one field, such as the items, can change while
 * the rest is kept.
 */
data class RelatedSectionItem(
    override val title: StringResource = StringResource(resourceId = R.string.catalog_detail_related_section_title),
    override val items: ImmutableList<RelatedCatalogItem> = emptyList<RelatedCatalogItem>().toImmutableList(),
    override val isLoading: Boolean = false,
    override val error: AppError? = null,
    override val type: CatalogSectionItem.Type = CatalogSectionItem.Type.RELATED,
) : CatalogSectionItem<RelatedCatalogItem>
