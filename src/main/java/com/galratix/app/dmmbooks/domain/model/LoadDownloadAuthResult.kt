/*
 * Holds the download-auth response, including a nested Cookie list. @JsonClass has Moshi use the
 * generated adapters, and @Json maps each snake_case key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadDownloadAuthResult(
    @Json(name = "dlfile_type") val dlFileType: String,
    @Json(name = "file_type") val fileType: String,
    @Json(name = "redirect") val redirect: String,
    @Json(name = "cookie") val cookie: List<Cookie>
) {
    @JsonClass(generateAdapter = true)
    data class Cookie(
        @Json(name = "key") val key: String,
        @Json(name = "value") val value: String
    )
}
