/*
 * Holds one search result, with the overridden CatalogItem fields plus authors and a review that
 * may each be null.
 */
package com.galratix.app.books.domain.model

data class SearchCatalogItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
    val authors: List<String>?,
    val review: Review?,
) : CatalogItem {
    /**
     * Pairs a review score with its review count.
     */
    data class Review(
        val reviewScore: Float,
        val reviewCount: Int,
    )
}
