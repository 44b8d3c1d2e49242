package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.JsonClass

/**
 * ブラウザビューアで読んだコンテンツの閲覧ログ
 */
@JsonClass(generateAdapter = true)
data class BrowserReadLog(
    val url: String
)
