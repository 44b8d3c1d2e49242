/*
 * Models the version-load request body; appid falls back to DmmBooksApiConstants.appId when it is
 * not given, and the nested Param carries one app_id that defaults to versionAppId.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadVersionRequest(
    @Json(name = "app_id") val appId: String,
    @Json(name = "appid") val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authkey: String,
) {

    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "app_id") val appId: String = DmmBooksApiConstants.versionAppId,
    )
}
