/*
 * Declares the response that Moshi reads for recommended items and converts each product into the
 * domain type RecommendItem. Product mirrors one entry of product_list. toItems copies its IDs
 * into a PrimaryKey, its image flags into a Thumbnail and its campaign numbers into a Campaign,
 * and passes each label id through Label.idToLabel.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.domain.model.Thumbnail

/**
 * productList is nullable, so a response without product_list still parses. Callers must handle
 * null before calling toItems, which extends only a non-null list.
 */
@JsonClass(generateAdapter = true)
data class RecommendItemsResponse(
    @Json(name = "product_list")
    val productList: List<Product>?,
) {
    /**
     * Every Product property is non-null and has no default, so each entry needs all eight keys to
     * be present.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        /** シリーズID */
        @Json(name = "series_id")
        val seriesId: String,
        /** 商品ID */
        @Json(name = "product_id")
        val productId: String,
        /** 商品名 */
        @Json(name = "title")
        val title: String,
        @Json(name = "is_rating_ng_first")
        val isRatingNGFirst: Boolean,
        /** 画像URL */
        @Json(name = "image_url")
        val imageUrl: String,
        @Json(name = "is_toon")
        val isToon: Boolean,
        /** ラベル種 */
        @Json(name = "label_types")
        val labelTypes: List<Int>,
        /** キャンペーン情報 */
        @Json(name = "series_campaign")
        val campaign: CatalogSeriesCampaign,
    )
}

/**
 * The result keeps the order and size of the input, and an empty list gives an empty list. Several
 * fields are renamed on the way: isRatingNGFirst becomes isRatingNG, freeCount becomes
 * freeItemCount, offRate becomes discountRate and pointRate becomes cashbackRate.
 */
fun List<RecommendItemsResponse.Product>.toItems(): List<RecommendItem> {
    return map { recommendItem ->
        RecommendItem(
            key = PrimaryKey(
                seriesId = recommendItem.seriesId,
                productId = recommendItem.productId
            ),
            thumbnail = Thumbnail(
                imageUrl = recommendItem.imageUrl,
                isRatingNG = recommendItem.isRatingNGFirst,
                isToon = recommendItem.isToon
            ),
            labels = recommendItem.labelTypes.map { label ->
                Label.idToLabel(label)
            },
            title = recommendItem.title,
            campaign = Campaign(
                freeItemCount = recommendItem.campaign.freeCount,
                discountRate = recommendItem.campaign.offRate,
                cashbackRate = recommendItem.campaign.pointRate
            )
        )
    }
}
