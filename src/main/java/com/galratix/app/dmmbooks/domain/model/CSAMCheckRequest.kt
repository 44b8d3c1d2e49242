/*
 * Holds the request body for the check and its smaller Param form; device defaults to "android",
 * appid defaults to DmmBooksApiConstants.appId, and the other fields have no default.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 送信パラメータ
 */
@JsonClass(generateAdapter = true)
data class CSAMCheckRequest(
    @param:Json(name = "exploit_id") val exploitId: String,
    @param:Json(name = "secure_id") val secureId: String,
    @Json(name = "device") val device: String = "android",
    @Json(name = "appid") val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authkey: String
) {
    /**
     * Carries only exploitId, secureId and device, with the same device default.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @param:Json(name = "exploit_id") val exploitId: String,
        @param:Json(name = "secure_id") val secureId: String,
        @Json(name = "device") val device: String = "android"
    )
}
