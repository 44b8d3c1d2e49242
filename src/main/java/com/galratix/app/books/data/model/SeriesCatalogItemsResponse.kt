/*
 * Describes the JSON body of a paged series product listing, which Moshi decodes through adapters
 * generated for each nested class. The top-level object holds the series fields, one page of
 * products and a pager, and each product nests its price, campaign and an optional purchase
 * record. The @Json names map snake_case keys to Kotlin properties, so renaming a property leaves
 * the wire format unchanged.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With a generated adapter, a missing or null value for any non-nullable property makes the whole
 * decode fail with a JsonDataException. Only fields typed with ? may be absent.
 */
@JsonClass(generateAdapter = true)
data class SeriesCatalogItemsResponse(
    @Json(name = "series_id") val seriesId: String,
    @Json(name = "series_name") val seriesName: String,
    @Json(name = "series_label_type") val seriesLabelType: List<Int>,
    @Json(name = "is_paid_series") val isPaidSeries: Boolean,
    @Json(name = "product_list") val productList: List<Product>,
    @Json(name = "pager") val pager: Pager,
) {
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "product_id") val productId: String,
        @Json(name = "title") val title: String,
        @Json(name = "number") val number: Int,
        @Json(name = "image_url") val imageUrl: String,
        @Json(name = "is_toon") val isToon: Boolean,
        @Json(name = "label_types") val labelTypes: List<Int>,
        @Json(name = "tachiyomi_url") val tachiyomiUrl: String?,
        @Json(name = "tachiyomi_expanded_url") val tachiyomiExpandedUrl: String?,
        @Json(name = "tachiyomi_expanded_end") val tachiyomiExpandedEnd: String?,
        @Json(name = "free_streaming_url") val freeStreamingUrl: String?,
        @Json(name = "free_campaign_end") val freeCampaignEnd: String?,
        @Json(name = "content_publish_date") val contentPublishDate: String,
        @Json(name = "price") val price: Price,
        @Json(name = "campaign") val campaign: CatalogCampaign,
        @Json(name = "purchased") val purchased: Purchased?,
        @Json(name = "is_bookmark") val isBookmark: Boolean,
        @Json(name = "is_rating_ng") val isRatingNG: Boolean,
    )

    /**
     * fixedPrice is required, while campaignPrice may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Price(
        @Json(name = "fixed_price") val fixedPrice: Int,
        @Json(name = "campaign_price") val campaignPrice: Int?,
    )

    /**
     * A product's purchased field is null when it has no purchase record, but any object present
     * here must still carry streamingUrl and itemId.
     */
    @JsonClass(generateAdapter = true)
    data class Purchased(
        @Json(name = "purchased_date") val purchasedDate: String?,
        @Json(name = "remaining_date") val remainingDate: String?,
        @Json(name = "download_url") val downloadUrl: String?,
        @Json(name = "streaming_url") val streamingUrl: String,
        @Json(name = "item_id") val itemId: String,
    )

    @JsonClass(generateAdapter = true)
    data class Pager(
        @Json(name = "page") val page: Int,
        @Json(name = "per_page") val perPage: Int,
        @Json(name = "total_count") val totalCount: Int,
    )
}
