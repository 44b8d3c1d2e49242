/*
 * Moshi-serialized request body of five strings written under snake_case JSON names; device falls
 * back to "android" when callers omit it.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddBuyLaterRequest(
    @Json(name = "exploit_id")
    val exploitId: String,
    @Json(name = "secure_id")
    val secureId: String,
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "shop_name")
    val shopName: String,
    @Json(name = "device")
    val deviceName: String = "android"
)
