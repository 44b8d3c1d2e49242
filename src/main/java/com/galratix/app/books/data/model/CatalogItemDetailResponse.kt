package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter treats every non-null property without a default as required, so a
 * missing or null value for any of them fails the whole response. Nullable properties become null
 * when absent.
 */
@JsonClass(generateAdapter = true)
data class CatalogItemDetailResponse(
    @Json(name = "product_id") val productId: String,
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "is_toon") val isToon: Boolean,
    @Json(name = "is_rating_ng") val isRatingNG: Boolean,
    @Json(name = "label_types") val labelTypes: List<Int>,
    @Json(name = "author") val author: List<Author>?,
    @Json(name = "label") val label: String?,
    @Json(name = "publisher") val publisher: String?,
    @Json(name = "category") val category: String,
    @Json(name = "genre") val genre: List<String>,
    @Json(name = "total_pages") val totalPages: Int?,
    @Json(name = "tachiyomi_url") val tachiyomiUrl: String?,
    @Json(name = "tachiyomi_expanded_url") val tachiyomiExpandedUrl: String?,
    @Json(name = "free_streaming_url") val freeStreamingUrl: String?,
    @Json(name = "price") val price: Price,
    @Json(name = "campaign") val campaign: CatalogCampaign,
    @Json(name = "purchased") val purchased: Purchased?,
    @Json(name = "synopsis") val synopsis: String?,
    @Json(name = "begin_date") val beginDate: String,
    @Json(name = "file_info") val fileInfo: FileInfo?,
    @Json(name = "series") val series: Series?,
    @Json(name = "review") val review: Review?,
    @Json(name = "bookmark") val bookmark: Bookmark?
) {
    @JsonClass(generateAdapter = true)
    data class Author(
        @Json(name = "author_id") val authorId: String,
        @Json(name = "author_name") val authorName: String
    )

    /**
     * Only campaign_price may be null or absent. fixed_price is always required.
     */
    @JsonClass(generateAdapter = true)
    data class Price(
        @Json(name = "fixed_price") val fixedPrice: Int,
        @Json(name = "campaign_price") val campaignPrice: Int?
    )

    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "series_title") val seriesTitle: String,
        @Json(name = "floor") val floor: String,
        @Json(name = "paid_series_id") val paidSeriesId: String
    )

    /**
     * An integer JSON average such as 4 still decodes into the Float.
     */
    @JsonClass(generateAdapter = true)
    data class Review(
        @Json(name = "review_posting_cnt") val reviewPostingCnt: Int,
        @Json(name = "review_evaluate_avg") val reviewEvaluateAvg: Float
    )

    /**
     * Dates may be null, but streaming_url and item_id are required whenever a purchased object is
     * present.
     */
    @JsonClass(generateAdapter = true)
    data class Purchased(
        @Json(name = "purchased_date") val purchasedDate: String?,
        @Json(name = "remaining_date") val remainingDate: String?,
        @Json(name = "streaming_url") val streamingUrl: String,
        @Json(name = "item_id") val itemId: String
    )

    @JsonClass(generateAdapter = true)
    data class Bookmark(
        @Json(name = "is_bookmark") val isBookmark: Boolean,
        @Json(name = "has_error") val hasError: Boolean
    )

    /**
     * file_size is read as a Float, which keeps about seven significant digits.
     */
    @JsonClass(generateAdapter = true)
    data class FileInfo(
        @Json(name = "file_format") val fileFormat: String,
        @Json(name = "file_size") val fileSize: Float
    )
}
