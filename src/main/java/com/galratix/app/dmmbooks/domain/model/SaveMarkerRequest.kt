/*
 * Holds the body of a marker save request: five string fields plus a list of Marker entries. Each
 * top-level field is written under a key from the companion constants. The JsonClass annotations
 * ask Moshi for adapters for both the request and Marker.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request model for saving markers.
 */
@JsonClass(generateAdapter = true)
data class SaveMarkerRequest(
  @Json(name = API_PARAM_KEY_EXPLOIT_ID)
  val exploitId: String,

  @Json(name = API_PARAM_KEY_SECURE_ID)
  val secureId: String,

  @Json(name = API_PARAM_KEY_PRODUCT_ID)
  val productId: String,

  @Json(name = API_PARAM_KEY_SHOP_NAME)
  val shopName: String,

  @Json(name = API_PARAM_KEY_TIMESTAMP)
  val timestamp: String,

  /**
   * List of markers to save
   */
  @Json(name = API_PARAM_KEY_MARKERS)
  val markers: List<Marker>,
) {

  /**
   * Marker has eight fields, all of them Strings except format, which is an Int.
   */
  @JsonClass(generateAdapter = true)
  data class Marker(
    @Json(name = "id")
    val id: String,

    @Json(name = "format")
    val format: Int,

    @Json(name = "ranges")
    val ranges: String,

    @Json(name = "label")
    val label: String,

    @Json(name = "date")
    val date: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "text")
    val text: String,

    @Json(name = "color")
    val color: String,
  )

  companion object {
    // region API_PARAM_KEY
    const val API_PARAM_KEY_EXPLOIT_ID = "exploit_id"
    const val API_PARAM_KEY_SECURE_ID = "secure_id"
    const val API_PARAM_KEY_PRODUCT_ID = "product_id"
    const val API_PARAM_KEY_SHOP_NAME = "shop_name"
    const val API_PARAM_KEY_TIMESTAMP = "timestamp"
    const val API_PARAM_KEY_MARKERS = "markers"
    // endregion
  }
}
