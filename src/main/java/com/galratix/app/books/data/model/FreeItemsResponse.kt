/*
 * Describes the JSON body of a product list response for Moshi; its adapters read each
 * product_list entry into a Product, and every field is declared non-null.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeItemsResponse(
    @Json(name = "product_list")
    val productList: List<Product>,
) {
    /**
     * Each field maps one snake_case JSON key, and series_campaign holds a nested
     * CatalogSeriesCampaign object.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "product_id") val productId: String,
        @Json(name = "title") val title: String,
        @Json(name = "image_url") val imageUrl: String,
        @Json(name = "is_toon") val isToon: Boolean,
        @Json(name = "label_types") val labelTypes: List<Int>,
        @Json(name = "series_campaign") val campaign: CatalogSeriesCampaign,
        @Json(name = "streaming_url") val streamingUrl: String,
    )
}
