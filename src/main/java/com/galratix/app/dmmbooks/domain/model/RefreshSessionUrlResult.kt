/*
 * Holds one optional reissue_url string; the nullable type lets its adapter accept both null and
 * absence.
 */
package com.galratix.app.dmmbooks.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class RefreshSessionUrlResult(
    @Json(name = "reissue_url")
    val reissueUrl: String?
)
