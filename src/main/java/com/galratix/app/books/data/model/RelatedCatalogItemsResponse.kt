/*
 * Models the related-items response as a product list read from "product_list". Each Product's
 * JSON keys map to its properties through the @Json names, and generateAdapter asks Moshi's code
 * generator for adapters such as RelatedCatalogItemsResponseJsonAdapter.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedCatalogItemsResponse(@Json(name = "product_list")
                                       val productList: MutableList<Product>) {

    /**
     * No Product property is nullable or has a default, so a generated adapter needs every key
     * present and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Product(@Json(name = "series_id")
                       val seriesId: String,
                       @Json(name = "product_id")
                       val productId: String,
                       @Json(name = "title")
                       val title: String,
                       @Json(name = "is_rating_ng_first")
                       val isRatingNGFirst: Boolean,
                       @Json(name = "image_url")
                       val imageUrl: String,
                       @Json(name = "is_toon")
                       val isToon: Boolean,
                       @Json(name = "label_types")
                       val labelTypes: List<Int>,
                       @Json(name = "series_campaign")
                       val campaign: CatalogSeriesCampaign)
}
