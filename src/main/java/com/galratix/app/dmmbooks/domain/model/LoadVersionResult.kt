/*
 * Holds four non-null strings mapped to snake_case keys; with generateAdapter set, Moshi uses
 * LoadVersionResultJsonAdapter, which rejects any missing or null key.
 */
package com.galratix.app.dmmbooks.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class LoadVersionResult(
    @Json(name = "current_version")
    val currentVersion: String,
    @Json(name = "message")
    val message: String,
    @Json(name = "redirect_url")
    val redirectUrl: String,
    @Json(name = "version")
    val version: String
)
