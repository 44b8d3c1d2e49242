package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 作品検索APIのレスポンス全体をマッピングするデータクラス群
 */
@JsonClass(generateAdapter = true)
data class SearchCatalogItemsResponse(
    @Json(name = "product_list")
    val productList: List<Product>,
    @Json(name = "pager")
    val pager: Pager,
    @Json(name = "search_count")
    val searchCount: Int,
    @Json(name = "facets")
    val facets: Facets
) {
    /**
     * Moshi's generated adapter throws if any non-null field here is missing or null, failing the
     * whole response; only authors and review may be absent or null.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "series_id")
        val seriesId: String,
        @Json(name = "product_id")
        val productId: String,
        @Json(name = "series_title")
        val seriesTitle: String,
        @Json(name = "image_url")
        val imageUrl: String,
        @Json(name = "is_toon")
        val isToon: Boolean,
        @Json(name = "is_rating_ng_first")
        val isRatingNGFirst: Boolean,
        @Json(name = "author")
        val authors: List<Author>?,
        @Json(name = "label_types")
        val labelTypes: List<Int>,
        @Json(name = "review")
        val review: Review?,
        @Json(name = "series_campaign")
        val campaign: CatalogSeriesCampaign
    )



    @JsonClass(generateAdapter = true)
    data class Author(
        @Json(name = "author_name")
        val authorName: String
    )



    /**
     * Held as nullable on Product, so a product with no review data decodes to null rather than a
     * zero average.
     */
    @JsonClass(generateAdapter = true)
    data class Review(
        @Json(name = "review_evaluate_avg")
        val reviewEvaluateAvg: Float,
        @Json(name = "review_posting_cnt")
        val reviewPostingCnt: Int
    )

    @JsonClass(generateAdapter = true)
    data class Pager(
        @Json(name = "page")
        val page: Int
    )

    /**
     * Every facet key is required: an empty list decodes fine, but a missing keywords, floor or
     * sale key fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class Facets(
        @Json(name = "keywords")
        val keywords: List<Keyword>,
        @Json(name = "floor")
        val floor: List<Floor>,
        @Json(name = "sale")
        val sale: Sale
    )

    @JsonClass(generateAdapter = true)
    data class Keyword(
        @Json(name = "name")
        val name: String,
        @Json(name = "count")
        val count: Int
    )

    @JsonClass(generateAdapter = true)
    data class Floor(
        @Json(name = "name")
        val name: String,
        @Json(name = "count")
        val count: Int
    )

    @JsonClass(generateAdapter = true)
    data class Sale(
        @Json(name = "discount")
        val discount: Int,
        @Json(name = "point")
        val point: Int
    )
}
