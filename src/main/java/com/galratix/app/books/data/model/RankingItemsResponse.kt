/*
 * Describes a ranking response: an optional product list whose entries carry ids, title, rating
 * flag, image, toon flag, label ids and a campaign. Each field is mapped from the snake_case JSON
 * key given in its @Json annotation.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingItemsResponse(
    @Json(name = "product_list") val productList: List<Product>?,
) {
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "product_id") val productId: String,
        @Json(name = "title") val title: String,
        @Json(name = "is_rating_ng_latest") val isRatingNGLatest: Boolean,
        @Json(name = "image_url") val imageUrl: String,
        @Json(name = "is_toon") val isToon: Boolean,
        @Json(name = "label_types") val labelTypes: List<Int>,
        @Json(name = "series_campaign") val campaign: CatalogSeriesCampaign,
    )
}
