/*
 * Builds the body of a recommendation request. Callers fill a Param, and toRequest serialises it
 * with Moshi, derives authKey from that JSON and copies the fields into a RecommendItemsRequest
 * whose appid takes a constant default.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class RecommendItemsRequest(
    @Json(name = "exploit_id") val exploitId: String,
    @Json(name = "secure_id") val secureId: String,
    @Json(name = "device") val device: String,
    @Json(name = "appid") val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authKey: String,
    @Json(name = "display_location") val displayLocation: String,
) {
    /**
     * displayLocation is a plain String in both classes, and these entries supply the strings
     * "top" and "detail".
     */
    enum class DisplayLocation(val value: String) {
        CATALOG_TOP("top"),
        CATALOG_DETAIL("detail"),
    }

    @JsonClass(generateAdapter = true)
    @StabilityInferred(parameters = 0)
    data class Param(
        @Json(name = "exploit_id") val exploitId: String,
        @Json(name = "secure_id") val secureId: String,
        @Json(name = "device") val device: String = "android",
        @Json(name = "display_location") val displayLocation: String,
    )

    companion object {
        fun toRequest(param: Param): RecommendItemsRequest {
            // The auth key is an HMAC over the JSON form of the parameters
            val json = MoshiProvider.moshi.adapter(Param::class.java).toJson(param)
            val authKey = BookApiHmacSha256.getAuthKey(json!!)
            return RecommendItemsRequest(
                exploitId = param.exploitId,
                secureId = param.secureId,
                device = param.device,
                authKey = authKey,
                displayLocation = param.displayLocation,
            )
        }
    }
}
