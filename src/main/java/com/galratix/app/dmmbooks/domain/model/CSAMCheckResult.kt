package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 判定結果
 */
@JsonClass(generateAdapter = true)
data class CSAMCheckResult(
    @param:Json(name = "is_csam_ban_remedied_user") val isCsamBanRemediedUser: Boolean
)
