/*
 * Builds the related-items API request by serializing a Param to JSON and deriving its authKey
 * from that JSON with BookApiHmacSha256, with appId filled from DmmBooksApiConstants.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 関連作品一覧APIのリクエスト
 */
@JsonClass(generateAdapter = true)
data class RelatedCatalogItemsRequest(
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "display_location")
    val displayLocation: String,
    @Json(name = "device")
    val device: String,
    @Json(name = "appid")
    val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey")
    val authKey: String
) {

    /**
     * Only these three fields are serialized for the signature; appid is not part of the signed
     * JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "product_id")
        val productId: String,
        @Json(name = "display_location")
        val displayLocation: String = DEFAULT_DISPLAY_LOCATION,
        @Json(name = "device")
        val device: String = "android"
    )

    companion object {

        /**
         * Used when a Param is built without a display location.
         */
        private const val DEFAULT_DISPLAY_LOCATION = "detail"

        fun toRequest(param: Param): RelatedCatalogItemsRequest {
            // The signed string is whatever Param's adapter emits, so renaming, reordering or
            // adding Param fields changes every authKey.
            val json = MoshiProvider.moshi.adapter(Param::class.java)
                .toJson(param)
            val authKey = BookApiHmacSha256.getAuthKey(json!!)
            return with(param) {
                // appId is left to its default.
                RelatedCatalogItemsRequest(
                    productId = productId,
                    displayLocation = displayLocation,
                    device = device,
                    authKey = authKey
                )
            }
        }
    }

}
