/*
 * Defines the shared shape of catalog items, plus a list filter that drops items marked as
 * private.
 */
package com.galratix.app.books.domain.model

fun <T: CatalogItem> List<T>.filter(privateItemIds: PrivateItemIds): List<T> {
    return filter {
        if (it.isSeries) {
            it.key.seriesId !in privateItemIds.seriesItemIds
        } else {
            it.key.productId !in privateItemIds.singleItemIds
        }
    }
}

sealed interface CatalogItem {
    val key: PrimaryKey
    val title: String
    val thumbnail: Thumbnail
    val campaign: Campaign
    val labels: List<Label>

    /**
     * An empty seriesId marks a single item, so the private filter checks its productId instead.
     */
    val isSeries: Boolean get() = key.seriesId.isNotEmpty()

    val isRenting: Boolean get() = labels.contains(Label.RENTING)
}
