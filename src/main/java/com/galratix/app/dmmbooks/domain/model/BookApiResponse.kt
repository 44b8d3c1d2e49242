/*
 * Holds a generic API reply: an optional data payload, a required event flag and an optional error
 * code.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookApiResponse<T>(
    @Json(name = "data") val data: T?,
    @Json(name = "event") val event: Boolean,
    @Json(name = "error") val error: Int?
)
