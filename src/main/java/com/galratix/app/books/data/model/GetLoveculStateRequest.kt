/*
 * Moshi models for a request body, each property written under the JSON key in its @Json; appid
 * defaults to a shared constant, so callers supply the other four.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLoveculStateRequest(
    @Json(name = "exploit_id") val exploitId: String,
    @Json(name = "secure_id") val secureId: String,
    @Json(name = "device") val device: String,
    @Json(name = "appid") val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authkey: String,
) {
    /**
     * Param leaves out appid and authkey and defaults device to android.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id") val exploitId: String,
        @Json(name = "secure_id") val secureId: String,
        @Json(name = "device") val device: String = "android",
    )
}
