@file:JvmName("FreeItemsResponseKt")

package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.Thumbnail

/**
 * Maps one-to-one and keeps order, so an empty list gives an empty list. Toon items get a border,
 * and corners are never rounded here. Label ids pass through Label.idToLabel unfiltered.
 */
fun List<FreeItemsResponse.Product>.toItems(): List<FreeItem> =
    map { product ->
        FreeItem(
            identifier = PrimaryKey(
                seriesId = product.seriesId,
                productId = product.productId
            ),
            thumbnail = Thumbnail(
                url = product.imageUrl,
                roundedCorners = false,
                border = product.isToon
            ),
            labels = product.labelTypes.map { Label.idToLabel(it) },
            title = product.title,
            campaign = Campaign(
                freeCount = product.campaign.freeCount,
                discount = product.campaign.offRate,
                point = product.campaign.pointRate
            ),
            viewerUrl = product.streamingUrl
        )
    }
