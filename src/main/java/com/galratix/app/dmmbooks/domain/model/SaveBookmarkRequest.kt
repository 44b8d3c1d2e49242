/*
 * Defines the JSON body for saving a book's reading state as Moshi-serializable data classes,
 * where the request nests a ReadingInfo that in turn holds a list of bookmark Items.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter, so appid falls back to the DmmBooksApiConstants value when
 * left out in Kotlin or missing from parsed JSON, while authkey has no default and must always be
 * given.
 */
@JsonClass(generateAdapter = true)
data class SaveBookmarkRequest(
    @Json(name = "exploit_id") val exploitId: String,
    @Json(name = "secure_id") val secureId: String,
    @Json(name = "product_id") val productId: String,
    @Json(name = "shop_name") val shopName: String,
    @Json(name = "dlfile_type") val dlfileType: String,
    @Json(name = "number") val number: Int,
    @Json(name = "reading_info") val readingInfo: ReadingInfo,
    @Json(name = "appid") val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authkey: String,
) {
    /**
     * Param repeats the request's first seven properties with the same JSON keys, so its
     * serialized form is the request without appid and authkey.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id") val exploitId: String,
        @Json(name = "secure_id") val secureId: String,
        @Json(name = "product_id") val productId: String,
        @Json(name = "shop_name") val shopName: String,
        @Json(name = "dlfile_type") val dlfileType: String,
        @Json(name = "number") val number: Int,
        @Json(name = "reading_info") val readingInfo: ReadingInfo,
    )

    /**
     * Dates and positions stay raw strings and are serialized without parsing or checking, and
     * bookmark_suffix_max keeps its snake_case Kotlin name to match its JSON key.
     */
    @JsonClass(generateAdapter = true)
    data class ReadingInfo(
        @Json(name = "date") val date: String,
        @Json(name = "position") val position: String,
        @Json(name = "bookmark_suffix_max") val bookmark_suffix_max: Int,
        @Json(name = "bookmarks") val bookmarks: List<Item>,
    ) {
        /**
         * The deleted_flg key maps to the property deleteFlag and is read and written as a JSON
         * boolean.
         */
        @JsonClass(generateAdapter = true)
        data class Item(
            @Json(name = "id") val id: String,
            @Json(name = "position") val position: String,
            @Json(name = "label") val label: String,
            @Json(name = "date") val date: String,
            @Json(name = "name") val name: String,
            @Json(name = "update_date") val updateDate: String,
            @Json(name = "deleted_flg") val deleteFlag: Boolean,
        )
    }
}
