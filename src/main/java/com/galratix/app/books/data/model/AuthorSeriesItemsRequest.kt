/*
 * Builds the request body for an author's series items and signs it with an auth key computed from
 * the JSON of a separate Param object. Param has no appid or authkey, so the signature covers only
 * author, product and device. The request copies those three fields, keeps the default appid and
 * attaches the key.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorSeriesItemsRequest(
    @Json(name = "author_id") val authorId: String,
    @Json(name = "product_id") val productId: String,
    @Json(name = "device") val device: String,
    @Json(name = "appid") val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authKey: String,
) {
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "author_id") val authorId: String,
        @Json(name = "product_id") val productId: String,
        @Json(name = "device") val device: String = "android",
    )

    companion object {
        fun toRequest(param: Param): AuthorSeriesItemsRequest {
            // The auth key is the HMAC of the serialized parameters
            val json = MoshiProvider.moshi.adapter(Param::class.java).toJson(param)!!
            val authKey = BookApiHmacSha256.getAuthKey(json)
            return AuthorSeriesItemsRequest(
                authorId = param.authorId,
                productId = param.productId,
                device = param.device,
                authKey = authKey
            )
        }
    }
}
