package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * シリーズ一覧情報.
 *
 * @property contents コンテンツ情報リスト
 * @property seriesId シリーズID
 * @property seriesName シリーズ名
 */
@JsonClass(generateAdapter = true)
data class BookSeriesListResult(
    @Json(name = "series_id")
    val seriesId: String,
    @Json(name = "series_name")
    val seriesName: String,

    @Json(name = "contents")
    val contents: List<Contents>?,
) {
    /**
     * コンテンツ情報.
     */
    @JsonClass(generateAdapter = true)
    data class Contents(
        @Json(name = "product_id")
        val productId: String,
        @Json(name = "title")
        val title: String,
        @Json(name = "number")
        val number: Int?,
        @Json(name = "maker")
        val maker: Maker,
        @Json(name = "author")
        val author: List<Author>,
        @Json(name = "image_src")
        val imageSrc: String,
        @Json(name = "detail_url")
        val detailUrl: String?,
        @Json(name = "detail_url_for_next")
        val detailUrlForNext: String?,
        @Json(name = "has_tachiyomi")
        val hasTachiyomi: Boolean,
        @Json(name = "tachiyomi_url")
        val tachiyomiUrl: String,
        @Json(name = "play_begin")
        val playBegin: String,
    )

    /**
     * 出版社情報.
     *
     * @property id 出版社ID
     */
    @JsonClass(generateAdapter = true)
    data class Maker(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
    )

    /**
     * 作家情報.
     *
     * @property id 作家ID
     */
    @JsonClass(generateAdapter = true)
    data class Author(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "ruby")
        val ruby: String,
    )
}
