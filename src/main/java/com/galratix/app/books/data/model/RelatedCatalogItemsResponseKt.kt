/*
 * Converts decoded related-catalog product records into domain RelatedCatalogItem values, one per
 * product and in the same order, regrouping flat response fields into PrimaryKey, Thumbnail and
 * Campaign.
 */
@file:JvmName("RelatedCatalogItemsResponseKt")

package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RelatedCatalogItem
import com.galratix.app.books.domain.model.Thumbnail

/**
 * An empty input list yields an empty result; labels keeps the length and order of labelTypes, and
 * isRatingNGFirst, freeCount, offRate and pointRate are carried over under the domain names
 * isRatingNG, freeItemCount, discountRate and cashbackRate.
 */
internal fun List<RelatedCatalogItemsResponse.Product>.toItems(): List<RelatedCatalogItem> =
    map { product ->
        RelatedCatalogItem(
            key = PrimaryKey(
                seriesId = product.seriesId,
                productId = product.productId
            ),
            thumbnail = Thumbnail(
                imageUrl = product.imageUrl,
                isRatingNG = product.isRatingNGFirst,
                isToon = product.isToon
            ),
            labels = product.labelTypes.map { labelType -> Label.idToLabel(labelType) },
            title = product.title,
            campaign = Campaign(
                freeItemCount = product.campaign.freeCount,
                discountRate = product.campaign.offRate,
                cashbackRate = product.campaign.pointRate
            )
        )
    }
