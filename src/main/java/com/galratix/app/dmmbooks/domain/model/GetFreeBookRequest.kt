/*
 * Models the free-book request body that Moshi serializes under fixed JSON names; only appid has a
 * default, so callers must supply device, the transition flag and authkey.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFreeBookRequest(
    @Json(name = "device") val device: String,
    @Json(name = "lastpage_transition_flg") val lastpageTransitionFlg: String,
    @Json(name = "appid") val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authkey: String,
) {

    /**
     * Param holds only the caller-side defaults and leaves out appid and authkey.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "device") val device: String = "android",
        @Json(name = "lastpage_transition_flg") val lastpageTransitionFlg: String = "0",
    )
}
