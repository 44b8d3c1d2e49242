/*
 * Describes the JSON body of a download-auth request and maps each Kotlin property to its
 * snake_case key through Moshi annotations. The outer class holds all eight fields, including
 * appid and authkey. The nested Param holds only the six fields a caller supplies and leaves appid
 * and authkey out.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadDownloadAuthRequest(
    @Json(name = "exploit_id")
    val exploitId: String,
    @Json(name = "secure_id")
    val secureId: String,
    /**
     * 機種名
     */
    @Json(name = "device")
    val device: String = "android",
    /**
     * カテゴリ
     */
    @Json(name = "category")
    val category: String,
    /**
     * 商品のID
     */
    @Json(name = "product_id")
    val productId: String,
    /**
     * 冊数
     */
    @Json(name = "number")
    val number: String?,
    /**
     * 書籍アプリのID
     */
    @Json(name = "appid")
    val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey")
    val authkey: String
) {
    /**
     * Uses the same keys and defaults as the outer class, minus appid and authkey. number stays
     * nullable here too, and device still falls back to "android" when it is not given.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id")
        val exploitId: String,
        @Json(name = "secure_id")
        val secureId: String,
        /**
         * 機種名
         */
        @Json(name = "device")
        val device: String = "android",
        /**
         * カテゴリ
         */
        @Json(name = "category")
        val category: String,
        /**
         * 商品のID
         */
        @Json(name = "product_id")
        val productId: String,
        /**
         * 冊数
         */
        @Json(name = "number")
        val number: String?,
    )
}
