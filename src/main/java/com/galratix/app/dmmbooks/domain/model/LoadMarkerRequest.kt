/*
 * Carries the five string values for a marker load request, each bound by Moshi annotations to a
 * snake_case JSON key and none nullable.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadMarkerRequest(
    @Json(name = "exploit_id") val exploitId: String,
    @Json(name = "secure_id") val secureId: String,
    @Json(name = "product_id") val productId: String,
    @Json(name = "shop_name") val shopName: String,
    @Json(name = "timestamp") val timestamp: String
)
