/*
 * Describes the free section's contents, title, loading flag and error for the catalog top screen.
 */
package com.galratix.app.books.ui.screens.catalog.top.model

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList

/**
 * The type defaults to FREE, so callers rarely pass it. Equality and copy cover every field, type
 * included.
 */
data class FreeSectionItem(
    override val title: StringResource,
    override val items: ImmutableList<FreeItem>,
    override val isLoading: Boolean,
    override val error: AppError?,
    override val type: CatalogSectionItem.Type = CatalogSectionItem.Type.FREE,
) : CatalogSectionItem<FreeItem>
