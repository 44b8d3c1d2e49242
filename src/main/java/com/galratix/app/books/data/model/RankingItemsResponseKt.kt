/*
 * Converts decoded ranking products into domain RankingItems, one item per product in the same
 * order, and tags every item with the given ranking type.
 */
@file:JvmName("RankingItemsResponseKt")

package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.domain.model.Thumbnail

fun List<RankingItemsResponse.Product>.toItems(type: RankingItem.Type): List<RankingItem> {
    return map {
        RankingItem(
            key = PrimaryKey(
                seriesId = it.seriesId,
                productId = it.productId
            ),
            thumbnail = Thumbnail(
                imageUrl = it.imageUrl,
                isRatingNG = it.isRatingNGLatest,
                isToon = it.isToon
            ),
            labels = it.labelTypes.map { Label.idToLabel(it) },
            title = it.title,
            campaign = Campaign(
                freeItemCount = it.campaign.freeCount,
                discountRate = it.campaign.offRate,
                cashbackRate = it.campaign.pointRate
            ),
            type = type
        )
    }
}
