/*
 * Holds the single status string of a save-marker result, under the JSON key status.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveMarkerResult(
  @Json(name = "status") val status: String
)
