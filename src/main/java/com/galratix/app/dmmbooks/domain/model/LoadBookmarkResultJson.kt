/*
 * Declares the shape Moshi maps for a bookmark-load response: one required "reading_info" object,
 * holding optional reading state and an optional list of bookmark entries.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadBookmarkResultJson(
    @param:Json(name = "reading_info")
    val bookmark: ReadingInfoJson
) {
    /**
     * Every field is nullable, so any key may be absent or null; a missing bookmarks list stays
     * null rather than becoming empty.
     */
    @JsonClass(generateAdapter = true)
    data class ReadingInfoJson(
        @param:Json(name = "status")
        val status: String?,
        @param:Json(name = "date")
        val date: String?,
        @param:Json(name = "position")
        val position: String?,
        @param:Json(name = "bookmark_suffix_max")
        val bookmarkSuffixMax: Int?,

        @param:Json(name = "bookmarks")
        val bookmarks: List<BookmarkJson>?
    )

    /**
     * All fields are non-null, so one incomplete entry fails the whole parse.
     */
    @JsonClass(generateAdapter = true)
    data class BookmarkJson(
        @param:Json(name = "id")
        val id: String,
        @param:Json(name = "position")
        val position: String,
        @param:Json(name = "label")
        val label: String,
        @param:Json(name = "date")
        val date: String,
        @param:Json(name = "name")
        val name: String,
        @param:Json(name = "update_date")
        val updateDate: String,
        @param:Json(name = "deleted_flg")
        val deleteFlg: Boolean
    )
}
