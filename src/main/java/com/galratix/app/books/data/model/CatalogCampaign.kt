/*
 * Holds a campaign record with four optional sections: point, off, free and tachiyomi. Every
 * section and every field is nullable, so an absent or null key becomes null instead of failing.
 * Point and Off each carry end_date and rate.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogCampaign(
    @Json(name = "point") val point: Point?,
    @Json(name = "off") val off: Off?,
    @Json(name = "free") val free: Free?,
    @Json(name = "tachiyomi") val tachiyomi: Tachiyomi?,
) {
    @JsonClass(generateAdapter = true)
    data class Point(
        @Json(name = "end_date") val endDate: String?,
        @Json(name = "rate") val rate: Int?,
    )

    @JsonClass(generateAdapter = true)
    data class Off(
        @Json(name = "end_date") val endDate: String?,
        @Json(name = "rate") val rate: Int?,
    )

    /**
     * Free carries a count in place of a rate, and end_date stays a raw string.
     */
    @JsonClass(generateAdapter = true)
    data class Free(
        @Json(name = "end_date") val endDate: String?,
        @Json(name = "count") val count: Int?,
    )

    @JsonClass(generateAdapter = true)
    data class Tachiyomi(
        @Json(name = "end_date") val endDate: String?,
    )
}
