/*
 * Holds one notice record read from JSON, with snake_case keys mapped to camelCase properties;
 * every property is non-null and has no default, so each key must be present.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadNoticeInfoResult(
    @Json(name = "notice_id")
    val noticeId: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "start_time")
    val startTime: String,
    @Json(name = "end_time")
    val endTime: String,
    @Json(name = "app_available")
    val appAvailable: Boolean, // アプリの利用可否 true:利用可, false:利用不可
    @Json(name = "show_always")
    val showAlways: Boolean // お知らせの常時表示 true:常時表示
)
