/*
 * Describes one library entry of the migration payload, and each property is written under the
 * capitalized key in its @Json annotation. seriesId and lastReadingDate are the only nullable
 * properties, so they are the only keys that may hold JSON null. lastReadingDate stays a string
 * here.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MigrationMyLibraryItem(
    @Json(name = "EntryType")
    val entryType: String,
    @Json(name = "ShopName")
    val shopName: String,
    @Json(name = "ProductId")
    val productId: String,
    @Json(name = "SpNumber")
    val spNumber: String,
    @Json(name = "SeriesId")
    val seriesId: String?,
    @Json(name = "MainMakerId")
    val mainMakerId: String,
    @Json(name = "NumberOfPages")
    val numberOfPages: Int,
    @Json(name = "CurrentPageIndex")
    val currentPageIndex: Int,
    @Json(name = "FinishedReading")
    val isFinishedReading: Boolean,
    @Json(name = "BookshelfId")
    val bookshelfId: Int,
    @Json(name = "DeleteFlag")
    val deleteFlag: Boolean,
    @Json(name = "LastReadingDate")
    val lastReadingDate: String?
)
