/*
 * Describes one ranking section, reused for the male comic, female comic and novel rankings.
 */
package com.galratix.app.books.ui.screens.catalog.top.model

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList

/**
 * Unlike the other section items, type has no default, so each caller must state which ranking
 * this instance represents.
 */
data class RankingSectionItem(
    override val title: StringResource,
    override val items: ImmutableList<RankingItem>,
    override val isLoading: Boolean,
    override val error: AppError?,
    override val type: CatalogSectionItem.Type,
) : CatalogSectionItem<RankingItem>
