/*
 * Holds three optional campaign numbers for a catalog series, and Moshi generates its adapter
 * mapping the snake_case JSON keys.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogSeriesCampaign(
    @Json(name = "point_rate") val pointRate: Int?,
    @Json(name = "off_rate") val offRate: Int?,
    @Json(name = "free_count") val freeCount: Int?
)
