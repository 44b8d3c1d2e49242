/*
 * Holds the DRM authorisation request body that Moshi writes as JSON with snake-case keys. The app
 * id falls back to DmmBooksApiConstants.appId when none is passed. The nested Param carries only
 * the four identifiers, without app id or auth key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDrmRequest(
  @Json(name = "uid") val uniqueId:String,
  @Json(name = "secure_id") val secureId:String,
  @Json(name = "contentid") val contentId:String,
  @Json(name = "policyid") val policyId:String,
  @Json(name = "appid") val appid:String = DmmBooksApiConstants.appId,
  @Json(name = "authkey") val authkey: String
) {
  /**
   * Param maps the same four keys as the outer request, so a JSON object of only uid, secure_id,
   * contentid and policyid reads into it and writes back with no appid or authkey.
   */
  @JsonClass(generateAdapter = true)
  data class Param(
    @Json(name = "uid") val uniqueId: String,
    @Json(name = "secure_id") val secureId: String,
    @Json(name = "contentid") val contentId: String,
    @Json(name = "policyid") val policyId: String
  )
}
