/*
 * Models a JSON request whose device and appid keys have defaults, so callers supply only authkey.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CSAMCountryRequest(
    @Json(name = "device")
    val device: String = "android",

    @Json(name = "appid")
    val appid: String = DmmBooksApiConstants.appId,

    @Json(name = "authkey")
    val authkey: String,
) {
    /**
     * Param holds just the device key, with the same android default as the outer request.
     */
    @JsonClass(generateAdapter = true)
    class Param(
        @Json(name = "device")
        val device: String = "android",
    )
}
