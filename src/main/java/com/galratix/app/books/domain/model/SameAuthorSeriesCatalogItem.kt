/*
 * Another CatalogItem with the same five overridden fields; as its own data class, it never equals
 * other item types.
 */
package com.galratix.app.books.domain.model

data class SameAuthorSeriesCatalogItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
) : CatalogItem
