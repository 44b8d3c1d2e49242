/*
 * Maps a response object whose only read field is the dealing_id string.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDrmResult(
  @Json(name = "dealing_id") val dealingId:String,
) {
}
