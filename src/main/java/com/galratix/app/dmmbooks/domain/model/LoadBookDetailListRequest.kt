package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 書籍詳細リスト取得リクエスト
 *
 * @property device デバイス(iOS / Android の区別)
 * @property transType レンタル / 購入
 * @property beginDate 同期したい期間
 * @property allSyncFlg 全件 / 差分
 * @property appid アプリ固有の ID
 * @property authkey 認証用文字列
 *
 */
@JsonClass(generateAdapter = true)
data class LoadBookDetailListRequest(
    @Json(name = "exploit_id")
    val exploitId: String,

    @Json(name = "secure_id")
    val secureId: String,

    @Json(name = "device")
    val device: String = "android",

    @Json(name = "trans_type")
    val transType: String,

    @Json(name = "begin_date")
    val beginDate: String?,

    @Json(name = "all_sync_flg")
    val allSyncFlg: String,

    @Json(name = "appid")
    val appid: String = DmmBooksApiConstants.appId,

    @Json(name = "authkey")
    val authkey: String,

) {
    /**
     * リクエストのデータ部分
     *
     * @property device デバイス(iOS / Android の区別)
     * @property transType レンタル / 購入
     * @property beginDate 同期したい期間
     * @property allSyncFlg 全件 / 差分
     *
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id")
        val exploitId: String,

        @Json(name = "secure_id")
        val secureId: String,

        @Json(name = "device")
        val device: String = "android",

        @Json(name = "trans_type")
        val transType: String,

        @Json(name = "begin_date")
        val beginDate: String?,

        @Json(name = "all_sync_flg")
        val allSyncFlg: String,
    )

    /**
     * Wire values for trans_type and all_sync_flg. They are kept as strings because both fields
     * are String, so "1" and "0" go out quoted, not as numbers. Nothing checks that a field holds
     * one of these values; any string is sent as given. Param carries the same fields minus appid
     * and authkey.
     */
    companion object {

        /**
         * 全件
         */
        const val API_VALUE_ALL_SYNC_FLG_ALL = "1"

        /**
         * 差分
         */
        const val API_VALUE_ALL_SYNC_FLG_DIFF = "0"

        /**
         * レンタル
         */
        const val API_VALUE_TRANS_TYPE_RENTAL = "st"

        /**
         * 購入
         */
        const val API_VALUE_TRANS_TYPE_SELL = "dl"
    }
}
