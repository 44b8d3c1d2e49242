/*
 * Defines the JSON body for loading a bookmark: eight string fields mapped to snake_case keys,
 * with appid falling back to DmmBooksApiConstants.appId when it is not given. The nested Param
 * holds only the six request-specific fields, without appid and authkey. Both classes use the
 * companion's key constants, so their JSON names stay identical.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * しおり読み込みのリクエスト
 *
 * @property appid 省略時はデフォルト値が送られる
 */
@JsonClass(generateAdapter = true)
data class LoadBookmarkRequest(
    @Json(name = API_PARAM_KEY_EXPLOIT_ID)
    val exploitId: String,
    @Json(name = API_PARAM_KEY_SECURE_ID)
    val secureId: String,
    @Json(name = API_PARAM_KEY_PRODUCT_ID)
    val productId: String,
    @Json(name = API_PARAM_KEY_SHOP_NAME)
    val shopName: String,
    @Json(name = API_PARAM_KEY_DL_FILE_TYPE)
    val dlfileType: String,
    @Json(name = API_PARAM_KEY_NUMBER)
    val number: String,
    @Json(name = "appid")
    val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey")
    val authkey: String,
) {
    /**
     * `appid` と `authkey` を含まないバージョン
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = API_PARAM_KEY_EXPLOIT_ID)
        val exploitId: String,
        @Json(name = API_PARAM_KEY_SECURE_ID)
        val secureId: String,
        @Json(name = API_PARAM_KEY_PRODUCT_ID)
        val productId: String,
        @Json(name = API_PARAM_KEY_SHOP_NAME)
        val shopName: String,
        @Json(name = API_PARAM_KEY_DL_FILE_TYPE)
        val dlfileType: String,
        @Json(name = API_PARAM_KEY_NUMBER)
        val number: String,
    )

    /**
     * These keys are shared by LoadBookmarkRequest and Param. They must be compile-time constants
     * because they are used as annotation arguments. The adapter's options list and toJson repeat
     * the same strings literally.
     */
    companion object {
        const val API_PARAM_KEY_EXPLOIT_ID = "exploit_id"
        const val API_PARAM_KEY_SECURE_ID = "secure_id"
        const val API_PARAM_KEY_PRODUCT_ID = "product_id"
        const val API_PARAM_KEY_SHOP_NAME = "shop_name"
        const val API_PARAM_KEY_DL_FILE_TYPE = "dlfile_type"
        const val API_PARAM_KEY_NUMBER = "number"
    }
}
