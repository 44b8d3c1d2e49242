package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.domain.model.Thumbnail

/**
 * Builds one RecommendItem per product, in the same order. Each label id is mapped on its own
 * through Label.idToLabel, so an empty labelTypes list gives an empty labels list.
 */
fun List<RecommendItemsResponse.Product>.toItems(): List<RecommendItem> {
    return map { recommendItem ->
        RecommendItem(
            key = PrimaryKey(
                seriesId = recommendItem.seriesId,
                productId = recommendItem.productId
            ),
            thumbnail = Thumbnail(
                url = recommendItem.imageUrl,
                ratingNGFirst = recommendItem.isRatingNGFirst,
                toon = recommendItem.isToon
            ),
            labels = recommendItem.labelTypes.map { label ->
                Label.idToLabel(label)
            },
            title = recommendItem.title,
            campaign = Campaign(
                freeCount = recommendItem.campaign.freeCount,
                offRate = recommendItem.campaign.offRate,
                pointRate = recommendItem.campaign.pointRate
            )
        )
    }
}
