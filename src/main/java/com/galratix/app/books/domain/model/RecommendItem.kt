/*
 * Implements CatalogItem with five constructor values; equals, hashCode and copy come from the
 * data class.
 */
package com.galratix.app.books.domain.model

data class RecommendItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
) : CatalogItem
