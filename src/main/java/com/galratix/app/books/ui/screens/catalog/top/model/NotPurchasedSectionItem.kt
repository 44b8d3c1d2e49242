/*
 * Describes the not-purchased section for the catalog top screen, adding a new-arrival badge flag
 * to the common section fields.
 */
package com.galratix.app.books.ui.screens.catalog.top.model

import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList

/**
 * showsNewArrivalBadge follows a defaulted parameter and has no default itself, so a positional
 * call must also supply type. Named arguments avoid this.
 */
data class NotPurchasedSectionItem(
    override val title: StringResource,
    override val items: ImmutableList<NotPurchasedItem>,
    override val isLoading: Boolean,
    override val error: AppError?,
    override val type: CatalogSectionItem.Type = CatalogSectionItem.Type.NOT_PURCHASED,
    val showsNewArrivalBadge: Boolean,
) : CatalogSectionItem<NotPurchasedItem>
