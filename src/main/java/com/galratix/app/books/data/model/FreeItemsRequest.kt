/*
 * Models the JSON body of a free-items request and builds it from the smaller Param. toRequest
 * serializes Param through Moshi, signs that JSON to get the auth key, and copies Param's fields
 * into the request. appId is not in Param, so it always keeps its constant default here.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.AuthKeyCreator
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeItemsRequest(
    @Json(name = "device")
    val device: String,
    @Json(name = "appid")
    val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "lastpage_transition_flg")
    val lastPageTransitionFlg: Int,
    @Json(name = "authkey")
    val authKey: String,
    @Json(name = "limit")
    val limit: Int
) {
    companion object {
        const val DEFAULT_LIMIT = 20

        /**
         * The signed text is whatever Param's adapter writes: device, lastpage_transition_flg and
         * limit, in that order, without appid. Renaming or reordering Param's fields therefore
         * changes the resulting auth key.
         */
        fun toRequest(param: Param): FreeItemsRequest = with(AuthKeyCreator) {
            // The auth key is the HMAC of the serialized parameters
            val queryJson =
                MoshiProvider.moshi.adapter(Param::class.java)
                    .toJson(param)

            FreeItemsRequest(
                device = param.device,
                lastPageTransitionFlg = param.lastPageTransitionFlg,
                authKey = BookApiHmacSha256.getAuthKey(queryJson),
                limit = param.limit
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "device")
        val device: String = "android",
        @Json(name = "lastpage_transition_flg")
        val lastPageTransitionFlg: Int = 0,
        @Json(name = "limit")
        val limit: Int = DEFAULT_LIMIT
    )
}
