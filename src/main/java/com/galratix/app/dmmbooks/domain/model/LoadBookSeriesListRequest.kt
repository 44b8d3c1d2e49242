/*
 * Request models for loading a book series. The outer class carries the full request, including
 * appid, which defaults to DmmBooksApiConstants.appId. Param holds only the fields without app
 * credentials.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadBookSeriesListRequest(
    @Json(name = "exploit_id") val exploitId: String,
    @Json(name = "secure_id") val secureId: String,
    @Json(name = "device") val device: String = "android",
    @Json(name = "shop_name") val shopName: String,
    @Json(name = "series_id") val seriesId: String,
    @Json(name = "lastpage_transition_flg") val lastpageTransitionFlg: String,
    @Json(name = "appid") val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authkey: String
) {
    /**
     * When the JSON lacks device or lastpage_transition_flg, the generated adapter falls back to
     * the defaults "android" and "0".
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id") val exploitId: String,
        @Json(name = "secure_id") val secureId: String,
        @Json(name = "device") val device: String = "android",
        @Json(name = "shop_name") val shopName: String,
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "lastpage_transition_flg") val lastpageTransitionFlg: String = "0"
    )
}
