package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * GetFreeBookResultDTO.
 *
 * @property contents 書籍リスト
 */
@JsonClass(generateAdapter = true)
data class GetFreeBookResult(
    @Json(name = "contents")
    val contents: List<Contents>,
) {

    /**
     * GetFreeBookResult_ContentsDTO.
     *
     * @property title タイトル
     * @property packageSrc package_srcファイル名
     */
    @JsonClass(generateAdapter = true)
    data class Contents(
        @Json(name = "title")
        val title: String,
        @Json(name = "package_src")
        val packageSrc: String,
        @Json(name = "streaming_url")
        val streamingUrl: String,
    )
}
