/*
 * Describes the not-purchased-items response body: a product_list array whose entries carry series
 * and product ids, a title, an image URL, toon and bookmark flags, label type ids, a
 * CatalogCampaign and a shop name. Every field is non-null and none has a default.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class NotPurchasedItemsResponse(
    @Json(name = "product_list") val productList: List<Product>,
) {
    @JsonClass(generateAdapter = true)
    @StabilityInferred(parameters = 0)
    data class Product(
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "product_id") val productId: String,
        @Json(name = "title") val title: String,
        @Json(name = "image_url") val imageUrl: String,
        @Json(name = "is_toon") val isToon: Boolean,
        @Json(name = "is_bookmark") val isBookmark: Boolean,
        @Json(name = "label_types") val labelTypes: List<Int>,
        @Json(name = "campaign") val campaign: CatalogCampaign,
        @Json(name = "shop_name") val shopName: String,
    )
}
