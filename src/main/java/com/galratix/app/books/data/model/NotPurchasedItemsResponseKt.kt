/*
 * Maps parsed products into domain NotPurchasedItem values, producing one item per product in the
 * same order.
 */
@file:JvmName("NotPurchasedItemsResponseKt")

package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.Thumbnail

/**
 * seriesId and productId form the key, isRatingNG is always false, and each label id goes through
 * Label.idToLabel. When a campaign's free, off or point part is null, the matching count or rate
 * is null.
 */
fun List<NotPurchasedItemsResponse.Product>.toItems(): List<NotPurchasedItem> = map {
    NotPurchasedItem(
        key = PrimaryKey(
            seriesId = it.seriesId,
            productId = it.productId,
        ),
        thumbnail = Thumbnail(
            imageUrl = it.imageUrl,
            isRatingNG = false,
            isToon = it.isToon,
        ),
        labels = it.labelTypes.map(Label.Companion::idToLabel),
        title = it.title,
        campaign = Campaign(
            freeItemCount = it.campaign.free?.count,
            discountRate = it.campaign.off?.rate,
            cashbackRate = it.campaign.point?.rate,
        ),
        isAddedToBuyLater = it.isBookmark,
        shopName = it.shopName,
    )
}
