/*
 * Converts a save-marker request to and from a JSON object with six required keys: exploit_id,
 * secure_id, product_id, shop_name, timestamp and markers. fromJson reads the object once and
 * stores each value in a nullable local. It builds the request only after all six keys were seen.
 * toJson writes the six keys in that fixed order. One String adapter serves the five text fields,
 * and the marker list goes to Moshi's List adapter, which passes each element to the adapter for
 * Marker.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SaveMarkerRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveMarkerRequest>() {
  /**
   * The position of each key here is the index that selectName returns, so it must match the
   * branch numbers in fromJson. Reordering one without the other would put values into the wrong
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploit_id",
      "secure_id", "product_id", "shop_name", "timestamp", "markers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exploitId")

  private val listOfMarkerAdapter: JsonAdapter<List<SaveMarkerRequest.Marker>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SaveMarkerRequest.Marker::class.java), emptySet(), "markers")

  /**
   * Capacity 39 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 17 for
   * SaveMarkerRequest and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SaveMarkerRequest").append(')') }

  override fun fromJson(reader: JsonReader): SaveMarkerRequest {
    var exploitId: String? = null
    var secureId: String? = null
    var productId: String? = null
    var shopName: String? = null
    var timestamp: String? = null
    var markers: List<SaveMarkerRequest.Marker>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a key that is present fails here, while a key that is absent
        // is caught later by missingProperty. If a key appears twice in the object, the later
        // value overwrites the earlier one, so the last one wins.
        0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId",
            "exploit_id", reader)
        1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId",
            "secure_id", reader)
        2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        3 -> shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopName",
            "shop_name", reader)
        4 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        5 -> markers = listOfMarkerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("markers",
            "markers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveMarkerRequest(
        exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
        secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        markers = markers ?: throw Util.missingProperty("markers", "markers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SaveMarkerRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exploit_id")
    stringAdapter.toJson(writer, value_.exploitId)
    writer.name("secure_id")
    stringAdapter.toJson(writer, value_.secureId)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("shop_name")
    stringAdapter.toJson(writer, value_.shopName)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("markers")
    listOfMarkerAdapter.toJson(writer, value_.markers)
    writer.endObject()
  }
}
