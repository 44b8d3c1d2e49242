/*
 * Describes the JSON reply that lists a series' products by the same author, as one object holding
 * product_list. toItems converts each Product into a SameAuthorSeriesCatalogItem. It pairs
 * seriesId and productId as the key, builds the thumbnail from the image URL and two flags, maps
 * every label id through Label.idToLabel, and copies three campaign values.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SameAuthorSeriesCatalogItem
import com.galratix.app.books.domain.model.Thumbnail

/**
 * product_list is non-null and has no default, so its adapter fails when the key is missing or
 * null.
 */
@JsonClass(generateAdapter = true)
data class AuthorSeriesItemsResponse(
    @Json(name = "product_list")
    val productList: List<Product>,
) {
    /**
     * Every property is required and non-nullable; label_types holds integer ids that toItems maps
     * to labels, and series_campaign is decoded by CatalogSeriesCampaign's own adapter.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "series_id")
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
        val campaign: CatalogSeriesCampaign,
    )
}

/**
 * 同じ著者のシリーズ作品DTOをドメインモデル [SameAuthorSeriesCatalogItem] に変換する。
 */
fun List<AuthorSeriesItemsResponse.Product>.toItems(): List<SameAuthorSeriesCatalogItem> =
    map { product ->
        SameAuthorSeriesCatalogItem(
            PrimaryKey(product.seriesId, product.productId),
            Thumbnail(
                product.imageUrl,
                product.isRatingNGFirst,
                product.isToon,
            ),
            product.labelTypes.map(Label.Companion::idToLabel),
            product.title,
            Campaign(
                product.campaign.freeCount,
                product.campaign.offRate,
                product.campaign.pointRate,
            ),
        )
    }
