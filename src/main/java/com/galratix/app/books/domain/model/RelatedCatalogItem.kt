/*
 * A separate CatalogItem type: data-class equality means it never equals another class with
 * identical fields.
 */
package com.galratix.app.books.domain.model

data class RelatedCatalogItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
) : CatalogItem
