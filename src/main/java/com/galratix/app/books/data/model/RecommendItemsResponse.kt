package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * productList is nullable, so a missing or null "product_list" yields null instead of failing the
 * parse.
 */
@JsonClass(generateAdapter = true)
data class RecommendItemsResponse(
    @Json(name = "product_list")
    val productList: List<Product>?,
) {
    /**
     * Every Product field is non-null and has no default value.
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
