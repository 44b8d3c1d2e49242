/*
 * Defines the body of a ranking request and shows how it is built from a smaller Param. toRequest
 * serializes the Param with Moshi and passes that JSON text to BookApiHmacSha256.getAuthKey. It
 * then copies device, floor and limit into a RankingItemsRequest whose appId falls back to a
 * constant default. Floor maps each RankingItem.Type to the floor string sent to the server.
 */
package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.AuthKeyCreator
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingItemsRequest(
    @Json(name = "device") val device: String,
    @Json(name = "appid") val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authKey: String,
    @Json(name = "floor") val floor: String,
    @Json(name = "limit") val limit: Int,
) {

    /**
     * Param holds only the fields that are signed; device defaults to "android" and limit defaults
     * to DEFAULT_LIMIT.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "device") val device: String = "android",
        @Json(name = "floor") val floor: String,
        @Json(name = "limit") val limit: Int = DEFAULT_LIMIT
    )

    enum class Floor(val value: String) {
        COMIC("comic"),
        COMICF("comicf"),
        NOVEL("novel") ;

        companion object {
            /**
             * Because this when is an expression without an else branch, adding a RankingItem.Type
             * value makes this fail to compile until it is mapped here.
             */
            fun of(type: RankingItem.Type) = when (type) {
                RankingItem.Type.MALE_COMIC -> COMIC
                RankingItem.Type.FEMALE_COMIC -> COMICF
                RankingItem.Type.NOVEL -> NOVEL
            }
        }
    }

    companion object {
        const val DEFAULT_LIMIT = 30

        fun toRequest(
            param: Param,
        ): RankingItemsRequest = with(AuthKeyCreator) {
            // The auth key is derived from this exact JSON text, so renaming a Param field's Json
            // name or adding a field changes the key that is sent.
            val json = MoshiProvider.moshi.adapter(Param::class.java).toJson(param)
            RankingItemsRequest(
                device = param.device,
                authKey = BookApiHmacSha256.getAuthKey(json),
                floor = param.floor,
                limit = param.limit,
            )
        }
    }
}
