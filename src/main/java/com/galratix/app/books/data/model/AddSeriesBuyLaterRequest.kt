/*
 * Builds a signed request body: the caller fills a Param with the three ids and an optional shop
 * name, and toRequest serializes that Param to JSON with Moshi. It then hashes the JSON with
 * BookApiHmacSha256 into authKey and copies the fields into the outer request, which also carries
 * appId from DmmBooksApiConstants.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddSeriesBuyLaterRequest(
    @Json(name = "exploit_id") val exploitId: String,
    @Json(name = "secure_id") val secureId: String,
    @Json(name = "series_id") val seriesId: String,
    @Json(name = "shop_name") val shopName: String,
    @Json(name = "appid") val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authKey: String
) {
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id") val exploitId: String,
        @Json(name = "secure_id") val secureId: String,
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "shop_name") val shopName: String = "gbook"
    )

    companion object {
        fun toRequest(param: Param): AddSeriesBuyLaterRequest {
            // The HMAC input is the exact JSON text, so renaming or reordering Param's @Json
            // fields changes every auth key.
            val adapter = MoshiProvider.moshi.adapter(Param::class.java)
            // The auth key is the HMAC of the serialized parameters
            val authKey = BookApiHmacSha256.getAuthKey(adapter.toJson(param))
            // appId keeps its default and is not in the hashed JSON; only the four Param fields
            // are signed.
            return AddSeriesBuyLaterRequest(
                exploitId = param.exploitId,
                secureId = param.secureId,
                seriesId = param.seriesId,
                shopName = param.shopName,
                authKey = authKey
            )
        }
    }
}
