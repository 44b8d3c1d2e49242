package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonClass

/**
 * セッション付き URL の再発行リクエスト
 */
@JsonClass(generateAdapter = true)
data class RefreshSessionUrlRequest(
    val url: String
)
