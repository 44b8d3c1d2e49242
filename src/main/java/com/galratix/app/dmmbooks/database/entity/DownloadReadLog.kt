package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.JsonClass

/**
 * ダウンロードコンテンツの閲覧ログ用データクラス
 * NOTE: フル情報を持ち合わせず primary key のみ
 */
@JsonClass(generateAdapter = true)
data class DownloadReadLog(
    val primaryKey: PrimaryKey
)
