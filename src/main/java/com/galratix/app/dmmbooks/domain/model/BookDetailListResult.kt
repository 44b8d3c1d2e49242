/*
 * Moshi models for a JSON response that lists book contents with a last purchase time. Codegen
 * adapters map the snake_case keys to these properties. Each Contents nests one Category, lists of
 * Maker and Author, and an optional RelationPaid. Any non-null property whose key is missing or
 * null makes parsing throw JsonDataException.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both top-level fields are nullable, so absent keys give null rather than a parse failure;
 * callers must treat null contents separately from an empty list.
 */
@JsonClass(generateAdapter = true)
data class BookDetailListResult(
    @Json(name = "contents") val contents: List<Contents>?,
    @Json(name = "last_purchase_time") val lastPurchaseTime: String?
) {
    /**
     * Sizes, volumes and dates stay raw strings with no parsing here; only titleRuby, number,
     * expireDate and relationPaid may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Contents(
        @Json(name = "product_id") val productId: String,
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "series_name") val seriesName: String,
        @Json(name = "title") val title: String,
        @Json(name = "title_ruby") val titleRuby: String?,
        @Json(name = "number") val number: Int?,
        @Json(name = "category") val category: Category,
        @Json(name = "image_src") val imageSrc: String,
        @Json(name = "file_size") val fileSize: String,
        @Json(name = "shop_name") val shopName: String,
        @Json(name = "file_type") val fileType: String,
        @Json(name = "dlfile_type") val dlFileType: String,
        @Json(name = "sp_volume") val spVolume: String,
        @Json(name = "begin") val begin: String,
        @Json(name = "play_begin") val playBegin: String,
        @Json(name = "has_expire") val hasExpire: Boolean,
        @Json(name = "expire_date") val expireDate: String?,
        @Json(name = "purchase_date") val purchaseDate: String,
        @Json(name = "license_expire_on_issue") val licenseExpireOnIssue: String,
        @Json(name = "is_adult_content") val isAdultContent: Boolean,
        @Json(name = "trans_type") val transType: String,
        @Json(name = "maker") val maker: List<Maker>,
        @Json(name = "author") val author: List<Author>,
        @Json(name = "relation_paid") val relationPaid: RelationPaid?
    )

    /**
     * id must be a JSON number, since Int cannot take a quoted value.
     */
    @JsonClass(generateAdapter = true)
    data class Category(
        @Json(name = "id") val id: Int,
        @Json(name = "key") val key: String,
        @Json(name = "name") val name: String
    )

    /**
     * Same shape as Author but a separate type; only ruby may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Maker(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "ruby") val ruby: String?
    )

    @JsonClass(generateAdapter = true)
    data class Author(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "ruby") val ruby: String?
    )

    /**
     * latestNumber is a String while Contents.number is Int?, so comparing them needs a
     * conversion.
     */
    @JsonClass(generateAdapter = true)
    data class RelationPaid(
        @Json(name = "type") val type: String,
        @Json(name = "title") val title: String,
        @Json(name = "image_src") val imageSrc: String,
        @Json(name = "url") val url: String,
        @Json(name = "latest_number") val latestNumber: String
    )
}
