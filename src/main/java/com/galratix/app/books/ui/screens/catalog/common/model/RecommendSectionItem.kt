/*
 * Holds the state of the recommendation section. Its type defaults to RECOMMEND, so callers pass
 * only the title, items, loading flag and error.
 */
package com.galratix.app.books.ui.screens.catalog.common.model

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList

data class RecommendSectionItem(
    override val title: StringResource,
    override val items: ImmutableList<RecommendItem>,
    override val isLoading: Boolean,
    override val error: AppError?,
    override val type: CatalogSectionItem.Type = CatalogSectionItem.Type.RECOMMEND
) : CatalogSectionItem<RecommendItem>
