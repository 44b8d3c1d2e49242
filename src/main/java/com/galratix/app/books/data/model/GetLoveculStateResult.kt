/*
 * Moshi model for a response nesting a main_floor string under settings; neither is nullable, so
 * parsing fails when either is missing.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLoveculStateResult(
    @Json(name = "settings") val settings: LoveculSettings,
) {
    @JsonClass(generateAdapter = true)
    data class LoveculSettings(
        @Json(name = "main_floor") val mainFloor: String,
    )
}
