/*
 * Maps network Products to FreeItem domain objects, one per product and in the same order. It
 * pairs the series and product ids into a PrimaryKey and renames the campaign fields.
 */
@file:JvmName("FreeItemsResponseKt")

package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.Thumbnail

fun List<FreeItemsResponse.Product>.toItems(): List<FreeItem> =
    map { product ->
        FreeItem(
            key = PrimaryKey(
                seriesId = product.seriesId,
                productId = product.productId
            ),
            thumbnail = Thumbnail(
                imageUrl = product.imageUrl,
                isRatingNG = false,
                isToon = product.isToon
            ),
            labels = product.labelTypes.map { Label.idToLabel(it) },
            title = product.title,
            campaign = Campaign(
                freeItemCount = product.campaign.freeCount,
                discountRate = product.campaign.offRate,
                cashbackRate = product.campaign.pointRate
            ),
            viewerUrl = product.streamingUrl
        )
    }
