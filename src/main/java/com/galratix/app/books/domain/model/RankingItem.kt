/*
 * Catalog entry with the shared CatalogItem fields plus a ranking category.
 */
package com.galratix.app.books.domain.model

data class RankingItem(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
    val type: Type
) : CatalogItem {
    /**
     * Category of the ranked item: male comics, female comics or novels.
     */
    enum class Type {
        MALE_COMIC, FEMALE_COMIC, NOVEL
    }
}
