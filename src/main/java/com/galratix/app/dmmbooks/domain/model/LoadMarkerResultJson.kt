/*
 * Models a JSON response whose top-level "marker" object carries a status string, an optional
 * timestamp and an optional list of marker entries; the adapters that follow turn JSON into these
 * types and back.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// --- JSON Response Model ---
@JsonClass(generateAdapter = true)
data class LoadMarkerResultJson(
    @Json(name = "marker") val marker: MarkerResponseJson,
) {
    /**
     * Only status is required; markers and timestamp may be absent or null.
     */
    @JsonClass(generateAdapter = true)
    data class MarkerResponseJson(
        @Json(name = "markers") val markers: List<MarkerItemJson>?,
        @Json(name = "status") val status: String,
        @Json(name = "timestamp") val timestamp: String?,
    )

    /**
     * All eight fields are required and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class MarkerItemJson(
        @Json(name = "id") val id: String,
        @Json(name = "format") val format: Int,
        @Json(name = "ranges") val ranges: String,
        @Json(name = "label") val label: String,
        @Json(name = "date") val date: String,
        @Json(name = "name") val name: String,
        @Json(name = "text") val text: String,
        @Json(name = "color") val color: String,
    )
}
