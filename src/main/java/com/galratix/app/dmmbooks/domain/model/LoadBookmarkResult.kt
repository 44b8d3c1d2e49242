/*
 * Models the JSON reply to a bookmark load: one reading_info object with status, date, position, a
 * maximum bookmark suffix and a list of bookmarks. Each @Json maps a snake_case key to a property,
 * and only the outer class asks Moshi to generate an adapter.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadBookmarkResult(
    @Json(name = "reading_info") val readingInfo: ReadingInfo
){
    data class ReadingInfo(
        @Json(name = "status") val status: String,
        @Json(name = "date") val date: String,
        @Json(name = "position") val position: String,
        @Json(name = "bookmark_suffix_max") val bookmarkSuffixMax: Int,
        @Json(name = "bookmarks") val bookmarks: List<Bookmark>
    )

    data class Bookmark(
        @Json(name = "id") val id: String,
        @Json(name = "position") val position: String,
        @Json(name = "label") val label: String,
        @Json(name = "date") val date: String,
        @Json(name = "name") val name: String,
        @Json(name = "update_date") val updateDate: String,
        @Json(name = "deleted_flg") val deleteFlg: Boolean
    )
}
