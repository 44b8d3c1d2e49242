/*
 * Catalog entry for a product not yet bought, adding buy-later status and a shop name to the
 * shared CatalogItem fields.
 */
package com.galratix.app.books.domain.model

data class NotPurchasedItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
    val isAddedToBuyLater: Boolean,
    val shopName: String
) : CatalogItem
