package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response of a bookmark save request.
 */
@JsonClass(generateAdapter = true)
data class SaveBookmarkResult(
  @Json(name = "status")
  val status: String,
)
